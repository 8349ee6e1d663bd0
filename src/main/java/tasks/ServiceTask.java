/*
 * Sends an inbox/list request that carries mode, then records the time of the request in shared
 * preferences.
 */
package tasks;

import android.content.Context;

import connection.XPushService;

import org.json.JSONException;
import org.json.JSONObject;

/** Mode 0: fetch the inbox from the push server; the time of the fetch is stored (seconds). */
public final class ServiceTask implements Runnable {

    public final XPushService service;
    public final Context context;
    public final int mode;

    public ServiceTask(XPushService service, Context context, int mode) {
        this.service = service;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        JSONObject body = new JSONObject();
        try {
            body.put("mode", mode);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        service.send("inbox/list", body);
        // Stores seconds, not milliseconds: integer division saves 12,345 ms as 12. The
        // preferences are opened with mode 0 (private), and apply writes them in the background.
        context.getSharedPreferences("gcmlib_pref", 0).edit()
                .putLong("SHARED_INBOX_LAST_UPDATED", System.currentTimeMillis() / 1000L).apply();
    }
}
