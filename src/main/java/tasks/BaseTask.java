/*
 * An abstract step with a public brandId and callback that subclasses use in execute.
 */
package tasks;

import app.tasks.TaskListener;

/** A step the messaging layer runs for a brand; callback hears when it is done. */
public abstract class BaseTask {

    public String brandId;
    public TaskListener callback;

    public abstract void execute();
}
