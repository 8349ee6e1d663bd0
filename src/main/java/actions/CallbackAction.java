/*
 * One class serves two deferred calls, and the method that runs decides which type the owner must
 * be.
 */
package actions;

import database.CommandCallback;

/**
 * A deferred call. Kind 3 (a Runnable): a JobProcessor processes its jobs. Kind 21 (a
 * CommandCallback): a RefreshNotUpdatedConversationsTask's query is done, and its callback hears it.
 */
public final class CallbackAction implements Runnable, CommandCallback {

    public final Object owner;
    public final int kind;

    public CallbackAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Assumes the owner is a JobProcessor; any other owner throws ClassCastException.
     */
    @Override
    public void run() {
        ((processing.JobProcessor) owner).process();
    }

    /**
     * The result is ignored; only success is passed on to the task's callback.
     */
    @Override
    public void onResult(Object result) {
        ((tasks.RefreshNotUpdatedConversationsTask) owner).callback.onSuccess();
    }
}
