/*
 * Keeps conversations in a LinkedHashMap keyed by conversation id, so iteration follows insertion
 * order and the last entry that is not closed counts as current. addConversation replaces any
 * entry with the same id, and the entry keeps its original place in that order.
 * getNotUpdatedConversations and isActionAllowed read states only from this map and do not use
 * their brandId arguments.
 */
package store;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import data.Conversation;
import messaging.MessagingController;
import status.DialogStatus;

/** The conversations of the messaging controller's brand; requestQueue keeps the ids of open requests. */
public final class ConversationsStore {

    public final MessagingController controller;
    public final LinkedHashMap<String, Conversation> conversations = new LinkedHashMap<>();
    public final RequestQueue requestQueue = new RequestQueue();

    public ConversationsStore(MessagingController controller) {
        this.controller = controller;
    }

    public Conversation findConversation(String conversationId) {
        return conversations.get(conversationId);
    }

    public void addConversation(String conversationId, String dialogId, DialogStatus state, long requestId) {
        conversations.put(conversationId, new Conversation(conversationId, dialogId, state, requestId));
    }

    /** The open (or opening) conversation, else null. */
    public Conversation getCurrent() {
        Conversation current = null;
        // Scans every entry and keeps the last match; e.g. states CLOSE, OPEN, PENDING in that
        // order give the PENDING one.
        for (Conversation conversation : conversations.values()) {
            if (conversation.state != DialogStatus.CLOSE) {
                current = conversation;
            }
        }
        return current;
    }

    /** The ids of the conversations that were asked for and never confirmed (still PENDING). */
    public java.util.List<String> getNotUpdatedConversations(String brandId) {
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (conversation.state == DialogStatus.PENDING) {
                ids.add(conversation.conversationId);
            }
        }
        return ids;
    }

    /** An action on the brand's conversation waits while a new conversation is being opened. */
    public boolean isActionAllowed(String brandId) {
        // e.g. no conversation, or an OPEN current one, allows the action; a PENDING current one
        // blocks it.
        Conversation current = getCurrent();
        return current == null || current.state != DialogStatus.PENDING;
    }

    public static final class RequestQueue {
        public final LinkedList<Long> ids = new LinkedList<>();
    }
}
