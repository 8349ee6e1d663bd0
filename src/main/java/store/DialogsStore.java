package store;

import messaging.MessagingController;

/** The dialogs of the messaging controller's brand. */
public final class DialogsStore {

    public final MessagingController controller;

    public DialogsStore(MessagingController controller) {
        this.controller = controller;
    }
}
