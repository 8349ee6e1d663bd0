// Stand-in for the platform services library's SuccessContinuation (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

/** Work that follows a successful Task, given its result. */
public interface SuccessContinuation<TResult, TContinuationResult> {

    Task<TContinuationResult> then(TResult result) throws Exception;
}
