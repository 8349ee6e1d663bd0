/*
 * Task listener for a serial runner. Success advances the owner to its next task, while both error
 * callbacks only log under tag SerialTaskRunner, so runNext is not called after an error.
 */
package listeners;

import app.tasks.TaskListener;
import errors.ErrorCode;
import logging.Logger2;
import network.ConnectError;
import network.ErrorDetails;

/**
 * Hears how a queued task ended (switched by kind). Kind 2: a task of a
 * taskqueue.SerialTaskRunner (the owner); once it succeeds the runner's next task runs.
 */
public final class StarClickListener implements TaskListener {

    public final Object owner;
    public final int kind;

    public StarClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The owner must be a taskqueue.SerialTaskRunner, or this cast throws ClassCastException.
     */
    @Override
    public void onSuccess() {
        ((taskqueue.SerialTaskRunner) owner).runNext();
    }

    @Override
    public void onError(ErrorCode code, Exception e) {
        // The code is concatenated into the message, and the exception is logged with its stack
        // trace.
        Logger2.error("SerialTaskRunner", "task failed: " + code, e);
    }

    @Override
    public void setFullFlowRequired(boolean fullFlowRequired) {
    }

    @Override
    public void onErrorDetails(ConnectError code, ErrorDetails details, Exception e) {
        Logger2.error("SerialTaskRunner", "task failed: " + code, e);
    }
}
