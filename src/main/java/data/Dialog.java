package data;

import java.util.ArrayList;

import status.ConversationStatus;

/** A dialog of a conversation; pendingQueue keeps the messages to send once it opens. */
public class Dialog {

    public String conversationId;
    public String dialogId;
    public ConversationStatus state;
    public String ownerImageUrl;
    public long requestId;
    /** The agent the dialog is with, once one takes it. */
    public String participantId;
    public final PendingQueue pendingQueue = new PendingQueue();

    public Dialog(String conversationId, String dialogId, ConversationStatus state, long requestId) {
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.state = state;
        this.requestId = requestId;
    }

    public static final class PendingQueue {
        public final ArrayList<Object> requests = new ArrayList<>();
    }
}
