/*
 * Fixes the method to GET; everything else comes from HttpRequest.
 */
package http;

/** A GET of the messaging layer. */
public class HttpGetRequest extends HttpRequest {

    public HttpGetRequest(String url) {
        super(HttpMethod.GET, url);
    }
}
