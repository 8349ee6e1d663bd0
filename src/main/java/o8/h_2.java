/*
 * Wraps a reply's result JSONObject.
 */
package o8;

import org.json.JSONObject;

/** The result object of a typed JSON reply. */
public final class h_2 {
    public final JSONObject result;

    public h_2(JSONObject result) {
        this.result = result;
    }
}
