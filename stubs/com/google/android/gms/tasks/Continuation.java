// Stand-in for the platform services library's Continuation (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

/** Work that follows a finished Task, given the task. */
public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;
}
