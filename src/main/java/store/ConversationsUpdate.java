/*
 * call splits the list on comma and space, strips the first and last character of each item (the
 * quotes) and sets each matching conversation to CLOSE in place. Unknown ids are skipped, so the
 * returned count can be lower than the number of items.
 */
package store;

import java.util.concurrent.Callable;

import data.Conversation;
import status.DialogStatus;

/** Kind 1: closes the conversations of the list ("'id1', 'id2'"); gives how many it closed. */
public final class ConversationsUpdate implements Callable<Object> {

    public final ConversationsStore conversations;
    public final String brandId;
    public final String ids;
    public final int kind;

    public ConversationsUpdate(ConversationsStore conversations, String brandId, String ids, int kind) {
        this.conversations = conversations;
        this.brandId = brandId;
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public Object call() {
        int closed = 0;
        for (String id : ids.split(", ")) {
            // e.g. "'a', 'b'" splits into 'a' and 'b', which are looked up as a and b.
            Conversation conversation = conversations.findConversation(id.substring(1, id.length() - 1));
            if (conversation != null) {
                conversation.state = DialogStatus.CLOSE;
                closed++;
            }
        }
        return closed;
    }
}
