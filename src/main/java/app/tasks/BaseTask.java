package app.tasks;

import network.ConnectError;
import network.ErrorDetails;

/** A step of the messaging connection; its listener hears how it ended. */
public abstract class BaseTask {

    public TaskListener taskListener;

    /** Runs the step; a step with no request of its own is done at once. */
    public void execute() {
        taskListener.onSuccess();
    }

    /** The step's request failed: the listener hears it as a connection error. */
    public void fail(Throwable error) {
        taskListener.onErrorDetails(ConnectError.UNAVAILABLE, new ErrorDetails(getClass().getSimpleName() + ": " + error.getMessage()),
                error instanceof Exception ? (Exception) error : new Exception(error));
    }
}
