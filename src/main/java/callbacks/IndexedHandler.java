/*
 * Connectivity handler. It turns a received intent's action into the controller's networkAvailable
 * flag and logs the change. If the controller has a state machine, it also posts a connect or
 * disconnect event to it.
 */
package callbacks;

import android.content.Context;
import android.content.Intent;

import controllers.Controller;
import infra.BroadcastHandler;
import logging.Logger2;

/**
 * Broadcast handler of a controller, switched by kind. Kind 23: the connection controller hears that the
 * network came or went (CONNECTION_CONNECTED / CONNECTION_DISCONNECTED) and keeps it.
 */
public final class IndexedHandler implements BroadcastHandler {

    public final Controller controller;
    public final int kind;

    public IndexedHandler(Controller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onIntentReceived(Context context, Intent intent) {
        // Any action other than CONNECTION_CONNECTED counts as lost network, and so does a null
        // action, because equals is called on the literal.
        controller.networkAvailable = "CONNECTION_CONNECTED".equals(intent.getAction());
        Logger2.debug("ConnectionsController", "Network " + (controller.networkAvailable ? "available" : "lost"));
        // With no machine yet, only the flag and the log change.
        if (controller.machine != null) {
            controller.machine.post(controller.networkAvailable ? new events.ConnectEvent() : new events.DisconnectEvent());
        }
    }
}
