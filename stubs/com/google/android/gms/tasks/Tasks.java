// Stand-in for the platform services library's Tasks (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

import java.util.Collection;

/** Made tasks: one already done, or one done when all given tasks succeed. */
public final class Tasks {

    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /** The tasks here finish when made, so this one succeeds when every given task did. */
    public static Task<Void> whenAll(Collection<? extends Task> tasks) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        for (Task task : tasks) {
            if (!task.isSuccessful()) {
                source.setException(new IllegalStateException("a task did not succeed"));
                return source.getTask();
            }
        }
        source.setResult(null);
        return source.getTask();
    }
}
