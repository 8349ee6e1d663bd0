/*
 * Builds the answer from a JSONObject using opt getters, so a missing key yields 0 or false
 * instead of throwing.
 */
package lptag;

import org.json.JSONObject;

/**
 * The tag service's answer for an account: whether it sends automatic messages, or (maxRetries
 * above 0) that the answer is not ready and is to be asked again after retryTimeout ms.
 */
public class LptagResponse {

    public int maxRetries;
    public long retryTimeout;
    public boolean autoMessagesEnabled;

    public LptagResponse(JSONObject json) {
        maxRetries = json.optInt("maxRetries");
        retryTimeout = json.optLong("retryTimeout");
        autoMessagesEnabled = json.optBoolean("autoMessages");
    }
}
