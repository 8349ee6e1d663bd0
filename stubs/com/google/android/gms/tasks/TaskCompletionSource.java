// Stand-in for the platform services library's TaskCompletionSource (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

/** Makes a Task and finishes it with a result or an error. */
public class TaskCompletionSource<TResult> {
    private boolean done, failed;
    private TResult result;
    private Exception exception;

    private final Task<TResult> task = new Task<TResult>() {
        @Override
        public boolean isSuccessful() {
            return done && !failed;
        }

        @Override
        public TResult getResult() {
            return result;
        }
    };

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult value) {
        result = value;
        done = true;
    }

    public void setException(Exception e) {
        exception = e;
        done = failed = true;
    }
}
