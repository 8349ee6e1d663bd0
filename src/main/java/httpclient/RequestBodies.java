/*
 * The body is sent as String.valueOf(request.body) with a UTF-8 JSON type, so the body's string
 * form must already be JSON text.
 */
package httpclient;

import http.HttpRequest;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The body of a POST or PUT request: its body as JSON text. */
public final class RequestBodies {

    public static RequestBody create(HttpRequest request) {
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), String.valueOf(request.body));
    }
}
