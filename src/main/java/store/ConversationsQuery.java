/*
 * call delegates to ConversationsStore.getCurrent, so the result is the last conversation in
 * insertion order that is not CLOSE; brandId and kind are not used.
 */
package store;

import java.util.concurrent.Callable;

/** Kind 2: the brand's current conversation (null when there is none). */
public final class ConversationsQuery implements Callable<Object> {

    public final ConversationsStore conversations;
    public final String brandId;
    public final int kind;

    public ConversationsQuery(ConversationsStore conversations, String brandId, int kind) {
        this.conversations = conversations;
        this.brandId = brandId;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return conversations.getCurrent();
    }
}
