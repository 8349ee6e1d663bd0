/*
 * Base of the connection steps. A step runs through execute and ends by calling taskListener once,
 * either with success or with a ConnectError.UNAVAILABLE error whose details name the step.
 * taskListener must be set before execute runs.
 */
package app.tasks;

import messaging.TaskError;
import messaging.TaskType;
import network.ConnectError;
import network.ErrorDetails;

/** A step of the messaging connection; its listener hears how it ended. */
public abstract class BaseTask {

    public TaskListener taskListener;
    /** What the step's requests report to (a MultiTaskCallback's tasks): the step itself. */
    public final BaseTask callback = this;

    /** Runs the step; a step with no request of its own is done at once. */
    public void execute() {
        // Subclasses that do not override this, such as ChannelTask, succeed at once.
        taskListener.onSuccess();
    }

    /** The step's request failed: the listener hears it as a connection error. */
    public void fail(Throwable error) {
        // A Throwable that is not an Exception is wrapped, because the listener takes an
        // Exception.
        taskListener.onErrorDetails(ConnectError.UNAVAILABLE, new ErrorDetails(getClass().getSimpleName() + ": " + error.getMessage()),
                error instanceof Exception ? (Exception) error : new Exception(error));
    }

    public void onTaskSuccess() {
        taskListener.onSuccess();
    }

    /** The step failed as type and error tell: the listener hears it as a connection error. */
    public void onTaskError(TaskType type, TaskError error, Exception e) {
        // The details name the task type and error, e.g. "CONNECTORS task, CONNECTORS: <message>".
        taskListener.onErrorDetails(ConnectError.UNAVAILABLE, new ErrorDetails(type + " task, " + error + ": " + e.getMessage()), e);
    }
}
