/*
 * Compares each message's timestamp with now minus timeout minutes and flips PENDING messages
 * older than that to ERROR. It then notifies the store's listeners.
 */
package store;

import data.ChatMessage;
import data.MessageState;

/** Kind 1: the brand's messages still pending after timeout minutes fail (ERROR), and the store's listeners hear it. */
public final class MessagesAction implements Runnable {

    public final MessagesStore messages;
    public final String brandId;
    public final long timeout;
    public final int kind;

    public MessagesAction(MessagesStore messages, String brandId, long timeout, int kind) {
        this.messages = messages;
        this.brandId = brandId;
        this.timeout = timeout;
        this.kind = kind;
    }

    @Override
    public void run() {
        // timeout is in minutes: 5 puts the cutoff 300,000 ms back. A message exactly at the
        // cutoff stays PENDING because the test below is strict.
        long oldest = System.currentTimeMillis() - timeout * 60000;
        for (ChatMessage message : messages.messages) {
            if (message.messageState == MessageState.PENDING && message.timestamp < oldest) {
                message.messageState = MessageState.ERROR;
            }
        }
        // Listeners are told even when no message changed.
        messages.changed();
    }
}
