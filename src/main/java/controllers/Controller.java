package controllers;

import infra.LocalReceiverRegistration;
import messaging.MessagingController;

/**
 * A controller of the messaging layer: the accounts controller is made from the app id and SDK
 * version, the connection controller from the messaging controller. The connection controller
 * keeps the receiver of connectivity changes and what it last heard.
 */
public class Controller {

    public final String appId;
    public final String sdkVersion;
    public final MessagingController messaging;
    public LocalReceiverRegistration connectionReceiver;
    /** Whether the network is up, as the connectivity broadcasts last told. */
    public boolean networkAvailable;

    public Controller(String appId, String sdkVersion) {
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.messaging = null;
    }

    public Controller(MessagingController messaging) {
        this.appId = null;
        this.sdkVersion = null;
        this.messaging = messaging;
    }
}
