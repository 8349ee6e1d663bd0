/*
 * Runs one of two deferred actions chosen by kind. Kind 6 casts owner to DataBaseCommand and
 * passes argument to its resultListener; every other kind only logs argument at debug level.
 */
package runnables;

import database.DataBaseCommand;
import logging.Logger2;

/**
 * A deferred call with one argument. Kind 6: a DataBaseCommand's resultListener hears the result
 * (argument). Kind 24: the timeout check of a brand's (argument) messages begins.
 */
public final class ArgumentRunnable implements Runnable {

    public final Object owner;
    public final Object argument;
    public final int kind;

    public ArgumentRunnable(Object owner, Object argument, int kind) {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 6 takes the logging branch, not just kind 24.
        if (kind == 6) {
            ((DataBaseCommand) owner).resultListener.onResult(argument);
        } else {
            Logger2.debug("AmsMessages", "updateMessagesStateByTimeout: brand " + argument);
        }
    }
}
