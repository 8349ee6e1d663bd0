/*
 * A Runnable that executes the held task each time it runs; kind is stored, but run does not read
 * it.
 */
package handler;

import infra.Task;

/** Runs the task again once what it waited for is done (kind 10: a send after a closed conversation). */
public final class RetryCallback implements Runnable {

    public final Task task;
    public final int kind;

    public RetryCallback(Task task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.execute();
    }
}
