package da;

import infra.d_2;

/** An HTTP request of the messaging code: url, method, body b and callback f. */
public class e_2 {

    public final String url;
    public final String method;
    public String b;
    public d_2 f;
    /** The Authorization header, when the request needs one. */
    public String authorization;
    public int timeoutMs = 30000;

    public e_2(String url, String method) {
        this.url = url;
        this.method = method;
    }
}
