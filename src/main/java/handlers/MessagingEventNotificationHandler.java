/*
 * Holds the messaging controller it is built with, in a public final field.
 */
package handlers;

import messaging.MessagingController;

/** Hears the dialog events of the messaging controller's brand. */
public class MessagingEventNotificationHandler {

    public final MessagingController messaging;

    public MessagingEventNotificationHandler(MessagingController messaging) {
        this.messaging = messaging;
    }
}
