/*
 * Keeps a LinkedList queue of BaseTask for one brand and hands itself on to run the next one.
 */
package taskqueue;

import java.util.LinkedList;

import tasks.BaseTask;

/** Runs the brand's tasks one after the other (androidx.activity.c_2 kind 18 takes the next one). */
public final class SerialTaskRunner {

    public final String brandId;
    public final LinkedList<BaseTask> pendingTasks = new LinkedList<>();

    public SerialTaskRunner(String brandId) {
        this.brandId = brandId;
    }

    /** Runs the next task, if one waits. */
    public void runNext() {
        // With an empty queue runNext does nothing, so calling it after the last task is harmless.
        if (!pendingTasks.isEmpty()) {
            new androidx.activity.c_2(this, 18).run();
        }
    }
}
