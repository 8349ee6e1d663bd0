/*
 * Each call turns the kept log lines into one JSON events array and sends it in a single POST to
 * the brand's events address, using the given consumer ID and bearer token.
 */
package app.messaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Set;

import logs.LogPreferences;

/**
 * Uploads the messaging logs to the event manager once the visitor is authenticated; logPreferences
 * keeps the logs not yet uploaded, bearer the token and pins the pins it last used.
 */
public final class LogUploader {

    public final LogPreferences logPreferences;
    public final String brandId;
    public final String domain;
    public String bearer;
    public ArrayList pins;

    public LogUploader(LogPreferences logPreferences, String brandId, String domain) {
        this.logPreferences = logPreferences;
        this.brandId = brandId;
        this.domain = domain;
    }

    /** Sends the brand's kept logs as the consumer's events; MessagingTask kind 0 clears them once sent. */
    public void uploadLogs(String consumerId, String bearer, ArrayList pins) {
        // The logs in memory are used first. Only when they are empty are the brand's stored logs
        // loaded, and a null or empty result sends nothing.
        Set<String> logs = logPreferences.getLogs().isEmpty() ? logPreferences.loadLogs(logPreferences.logKey(brandId)) : logPreferences.getLogs();
        if (logs == null || logs.isEmpty()) {
            return;
        }
        JSONArray events = new JSONArray();
        try {
            for (String log : logs) {
                // Each line becomes one event, {"type":"log","consumerId":...,"text":line}, in the
                // set's iteration order.
                events.put(new JSONObject().put("type", "log").put("consumerId", consumerId).put("text", log));
            }
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so callers need no handler.
            throw new IllegalStateException(e);
        }
        da.e_2 request = new da.e_2("https://" + domain + "/api/account/" + brandId + "/events", "POST");
        // The header value is "bearer " followed by the token passed in.
        request.authorization = "bearer " + bearer;
        request.b = events.toString();
        request.f = new MessagingTask(this, brandId, 0);
        ba.b_2.a(request);
    }
}
