/*
 * run only logs the size of the store's in-memory conversation map, with brandId added for
 * context. It reads nothing from disk, does not filter by brand and ignores kind.
 */
package store;

import logging.Logger2;

/** Kind 1: loads the brand's conversations; the store keeps them in memory, so it tells how many it has. */
public final class ConversationsAction implements Runnable {

    public final ConversationsStore conversations;
    public final String brandId;
    public final int kind;

    public ConversationsAction(ConversationsStore conversations, String brandId, int kind) {
        this.conversations = conversations;
        this.brandId = brandId;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2.debug("AmsConversations", "loaded " + conversations.conversations.size() + " conversations of brand " + brandId);
    }
}
