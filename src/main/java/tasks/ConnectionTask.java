/*
 * Builds a JSON body and sends it through XPushService to one of two endpoints, chosen by mode.
 */
package tasks;

import android.app.Activity;
import android.content.Context;

import app.util2.EventBus;
import connection.XPushService;
import ie.imobile.extremepush.api.model.InboxBadge;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/** Mode 0: redeem an in-app offer (arg: its action id). Mode 1: fetch the inbox badge (arg: the activity). */
public final class ConnectionTask implements Runnable {

    public final XPushService service;
    public final Context context;
    public final Object arg;
    public final int mode;

    public ConnectionTask(XPushService service, Context context, Object arg, int mode) {
        this.service = service;
        this.context = context;
        this.arg = arg;
        this.mode = mode;
    }

    @Override
    public void run() {
        JSONObject body = new JSONObject();
        // Any mode other than 0 takes the badge path, where arg must be a WeakReference to an
        // Activity.
        if (mode == 0) {
            try {
                body.put("action_id", arg);
            } catch (JSONException e) {
                // JSONObject.put declares a checked JSONException, so it is rethrown unchecked to
                // keep the Runnable signature.
                throw new IllegalStateException(e);
            }
            service.send("inapp/redeem", body);
        } else {
            // The badge request is sent with an empty body, and the event is posted right after
            // send returns.
            service.send("inbox/badge", body);
            // The badge shown is the stored count: listeners update their views with it.
            EventBus.getInstance().post(new InboxBadge((WeakReference<Activity>) arg));
        }
    }
}
