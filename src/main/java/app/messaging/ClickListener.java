package app.messaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Set;

import logs.LogPreferences;

/**
 * Uploads the messaging logs to the event manager once the visitor is authenticated; h keeps the
 * logs not yet uploaded, f the bearer token and g the pins it last used.
 */
public final class ClickListener {

    public final LogPreferences h;
    public final String brandId;
    public final String domain;
    public String f;
    public ArrayList g;

    public ClickListener(LogPreferences h, String brandId, String domain) {
        this.h = h;
        this.brandId = brandId;
        this.domain = domain;
    }

    /** Sends the brand's kept logs as the consumer's events; MessagingTask kind 0 clears them once sent. */
    public void b(String consumerId, String bearer, ArrayList pins) {
        Set<String> logs = h.getLogs().isEmpty() ? h.loadLogs(h.logKey(brandId)) : h.getLogs();
        if (logs == null || logs.isEmpty()) {
            return;
        }
        JSONArray events = new JSONArray();
        try {
            for (String log : logs) {
                events.put(new JSONObject().put("type", "log").put("consumerId", consumerId).put("text", log));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        da.e_2 request = new da.e_2("https://" + domain + "/api/account/" + brandId + "/events", "POST");
        request.authorization = "bearer " + bearer;
        request.b = events.toString();
        request.f = new MessagingTask(this, brandId, 0);
        ba.b_2.a(request);
    }
}
