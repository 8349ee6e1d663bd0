/*
 * onResult only logs the result it receives, through string concatenation, so a null result prints
 * as null; the store reference is kept but not read.
 */
package store;

import database.CommandCallback;
import logging.Logger2;

/** Hears how many conversations an update closed. */
public final class ConversationsCallback implements CommandCallback {

    public final ConversationsStore conversations;

    public ConversationsCallback(ConversationsStore conversations) {
        this.conversations = conversations;
    }

    @Override
    public void onResult(Object result) {
        Logger2.debug("AmsConversations", "updated " + result + " not updated conversations");
    }
}
