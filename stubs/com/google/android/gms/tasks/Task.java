// Stand-in for the platform services library's Task (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/** The result of an asynchronous platform services call. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result of a successful task; null while it runs or after a failure. */
    public TResult getResult() {
        return null;
    }

    /** Once this task succeeds, runs the continuation on the executor and follows the task it gives. */
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<TResult, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        if (!isSuccessful()) {
            return next.getTask();
        }
        executor.execute(() -> {
            try {
                Task<R> then = continuation.then(getResult());
                if (then.isSuccessful()) {
                    next.setResult(then.getResult());
                }
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }
}
