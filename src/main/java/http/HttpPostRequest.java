/*
 * Fixes the method to POST; the sender sets the body.
 */
package http;

/** A POST of the messaging layer. */
public class HttpPostRequest extends HttpRequest {

    public HttpPostRequest(String url) {
        super(HttpMethod.POST, url);
    }
}
