package http;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import infra.ResultCallback;

/**
 * A request of the messaging layer: its address, headers, body (POST only), timeout in ms (0: the
 * client's), the certificate pins it was given (extras) and who hears the answer: onSuccess with
 * the response body, onError with the failure.
 */
public abstract class HttpRequest {

    public final String method;
    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public Object body;
    public List extras;
    public int timeout;
    public ResultCallback callback;

    protected HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
