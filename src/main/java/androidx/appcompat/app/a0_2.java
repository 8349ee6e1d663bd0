/*
 * A broadcast receiver whose behavior is chosen by the kind passed at construction; only kind 8
 * does anything, handing push broadcasts to the owning PushHandler.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.PushHandler;
import connection.XPushService;

/**
 * R8-merged broadcast receiver, chosen by kind. Kind 8: the push handler's receiver of push
 * messages (processed at once, or queued while the app is paused) and of requests to register
 * the device with the push server.
 */
public final class a0_2 extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "ie.imobile.extremepush.action_message";
    public static final String ACTION_REGISTER = "ie.imobile.extremepush.register_on_server_please";

    public final Object owner;
    public final int kind;

    public a0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other kind returns at once, so the owner is cast only for kind 8.
        if (kind != 8) {
            return;
        }
        PushHandler handler = (PushHandler) owner;
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            // While PushHandler.paused is set, intents are stored unprocessed in the shared static
            // eventQueue.
            if (PushHandler.paused) {
                PushHandler.eventQueue.add(intent);
            } else {
                handler.processPushIntent(intent, ACTION_MESSAGE);
            }
        } else if (ACTION_REGISTER.equals(intent.getAction())) {
            // Registration does not use the owner; it updates the device through the XPushService
            // singleton with the receiving context.
            XPushService.getInstance().updateDevice(context);
        }
    }
}
