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

    public String getConversationId(String dialogId) {
        return conversationIds.get(dialogId);
    }
}
