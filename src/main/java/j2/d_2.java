/*
 * Holds the callback for the domains request and turns the answer's JSON array into a map from
 * service name to base URI.
 */
package j2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;


/**
 * The request for the brand's service domains: h hears the domains by service name,
 * or the error.
 */
public final class d_2 {

    public final infra.d_2 h;

    public d_2(infra.d_2 callback) {
        this.h = callback;
    }

    /** Service name to domain, from the answer's entries ({"service":..., "baseURI":...}). */
    public static HashMap a(d_2 request, JSONArray entries) {
        HashMap<String, String> domains = new HashMap<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // Entries that are not objects or lack "service" are skipped. A repeated service keeps
            // the last value, and a missing baseURI maps to an empty string.
            if (entry != null && entry.has("service")) {
                domains.put(entry.optString("service"), entry.optString("baseURI"));
            }
        }
        return domains;
    }
}
