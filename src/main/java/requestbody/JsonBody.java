/*
 * Holds a JSON value with its kind tag; toString gives the value's JSON text, or the text null
 * when the value is null.
 */
package requestbody;

/** A JSON request body: kind 0 holds a JSONArray, 1 a JSONObject. */
public final class JsonBody {

    public final Object json;
    public final int kind;

    public JsonBody(Object json, int kind) {
        this.json = json;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
