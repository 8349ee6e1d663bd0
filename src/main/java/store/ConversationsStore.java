package store;

import messaging.MessagingController;

/** The conversations of the messaging controller's brand. */
public final class ConversationsStore {

    public final MessagingController controller;

    public ConversationsStore(MessagingController controller) {
        this.controller = controller;
    }
}
