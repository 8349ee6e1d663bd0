package store;

import messaging.MessagingController;

/** The messages of the messaging controller's brand. */
public final class MessagesStore {

    public final MessagingController controller;

    public MessagesStore(MessagingController controller) {
        this.controller = controller;
    }
}
