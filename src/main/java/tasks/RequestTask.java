/*
 * Wraps the given JSON under an event key and sends it to the event/hit endpoint.
 */
package tasks;

import android.content.Context;

import connection.XPushService;

import org.json.JSONException;
import org.json.JSONObject;

/** Mode 3: send an app event (the JSON) to the push server. */
public final class RequestTask implements Runnable {

    public final XPushService service;
    public final Context context;
    public final JSONObject json;
    public final Object extra;
    public final int mode;

    public RequestTask(XPushService service, Context context, JSONObject json, Object extra, int mode) {
        this.service = service;
        this.context = context;
        this.json = json;
        this.extra = extra;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A new body is built on each run, so the given json is nested in it and not changed.
        JSONObject body = new JSONObject();
        try {
            body.put("event", json);
        } catch (JSONException e) {
            // put declares a checked JSONException, so it is rethrown unchecked to fit Runnable.
            throw new IllegalStateException(e);
        }
        service.send("event/hit", body);
    }
}
