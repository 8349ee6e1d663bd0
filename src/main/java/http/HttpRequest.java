/*
 * Describes one request, whose headers, body, pins, timeout and callback the sender fills in.
 * onError lets any layer report a failure without first checking for a callback.
 */
package http;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import infra.ResultCallback;

/**
 * A request of the messaging layer: its address, method, headers, body (POST and PUT), timeout in
 * ms (30 s unless its sender sets one), the certificate pins of its host and who hears the answer:
 * onSuccess with the response body, onError with the failure.
 */
public abstract class HttpRequest {

    public final HttpMethod method;
    public final String url;
    /**
     * Pairs are kept in the order they are added; a repeated name is added again rather than
     * replaced.
     */
    public final ArrayList<Pair<String, String>> headers = new ArrayList<>();
    public Object body;
    public List pinningKeys;
    public int timeoutMillis = 30000;
    public ResultCallback callback;

    protected HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.add(new Pair<>(name, value));
    }

    public void onError(Exception error) {
        // With no callback, the error is dropped.
        if (callback != null) {
            callback.onError(error);
        }
    }
}
