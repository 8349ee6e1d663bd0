// Stand-in for the platform services library's OnCompleteListener (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

/** Hears that a Task has finished. */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
