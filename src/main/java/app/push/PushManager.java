package app.push;

import android.content.Context;

import org.json.JSONObject;

import logging.Logger2;

/**
 * The app's push tagging: hands the user id and events to the push handler, which passes them to
 * the push service. Nothing is tagged before the push handler exists.
 */
public final class PushManager {

    public static final PushManager instance = new PushManager();

    public void setUserId(String userId) {
        if (PushHandler.instance == null) {
            Logger2.warn("PushManager", "setUserId: push is not set up");
            return;
        }
        PushHandler.instance.setUserId(userId);
    }

    public void sendEvent(Context context, JSONObject event) {
        if (PushHandler.instance == null) {
            Logger2.warn("PushManager", "sendEvent: push is not set up");
            return;
        }
        PushHandler.instance.sendEvent(context, event);
    }
}
