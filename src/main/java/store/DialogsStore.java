/*
 * Holds dialogs by dialog id in insertion order, with a second map from each dialog id to its
 * conversation id. addDialog writes both maps together so they stay in step. getActiveDialog walks
 * the dialogs and keeps the last one whose state is not CLOSE.
 */
package store;

import messaging.MessagingController;

/** The dialogs of the messaging controller's brand. */
public final class DialogsStore {

    public final MessagingController controller;
    /** The conversation of each dialog. */
    public final java.util.HashMap<String, String> conversationIds = new java.util.HashMap<>();

    public DialogsStore(MessagingController controller) {
        this.controller = controller;
    }

    /** The dialogs by id, in the order they were added. */
    public final java.util.LinkedHashMap<String, data.Dialog> dialogs = new java.util.LinkedHashMap<>();

    public void addDialog(String conversationId, String dialogId, status.ConversationStatus state, long requestId) {
        dialogs.put(dialogId, new data.Dialog(conversationId, dialogId, state, requestId));
        conversationIds.put(dialogId, conversationId);
    }

    /** The last dialog that is not closed, else null. */
    public data.Dialog getActiveDialog() {
        data.Dialog active = null;
        for (data.Dialog dialog : dialogs.values()) {
            // e.g. dialogs added as OPEN then CLOSE give the OPEN one; if every dialog is CLOSE
            // the result is null.
            if (dialog.state != status.ConversationStatus.CLOSE) {
                active = dialog;
            }
        }
        return active;
    }

    public data.Dialog lookup(String dialogId) {
        return dialogs.get(dialogId);
    }

    /**
     * Answers from the conversationIds map, so it gives null for a dialog id that was never added.
     */
    public String getConversationId(String dialogId) {
        return conversationIds.get(dialogId);
    }
}
