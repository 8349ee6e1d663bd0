package app.tasks;

/** A step of the messaging connection; its listener hears how it ended. */
public abstract class BaseTask {

    public TaskListener taskListener;
}
