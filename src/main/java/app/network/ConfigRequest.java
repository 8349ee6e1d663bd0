/*
 * Sends one of three GET requests, chosen by kind, each with a 30-second timeout and with the
 * headers list passed as pinning keys. execute builds the URL, attaches a RequestResultHandler
 * holding a code for that kind, and hands the request to HttpDispatcher. The result arrives later
 * through that handler, not from execute.
 */
package app.network;

import dispatch.HttpDispatcher;
import http.HttpGetRequest;
import http.HttpRequest;
import infra.ResultCallback;
import infra.Task;
import logging.Logger2;

import java.util.List;

public final class ConfigRequest implements Task {
    /**
     * Fixed at construction: 0 sends the badge-counter request, 1 the taglets request, and any
     * other value the account-properties request.
     */
    public final int kind;
    public String urlPart;
    public String authToken;
    public List headers;
    public ResultCallback callback;

    public ConfigRequest(String urlPart, String authToken, List headers, ResultCallback callback, int kind) {
        this.kind = kind;
        this.urlPart = urlPart;
        this.authToken = authToken;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0: // Badge Counter
                HttpRequest badgeRequest = new HttpGetRequest(urlPart);
                // 30000 ms is 30 seconds, the same timeout used by all three branches.
                badgeRequest.timeoutMillis = 30000;
                // Only this branch sends an authorization header. Here urlPart is used as the
                // complete URL and authToken as the bearer value.
                badgeRequest.addHeader("authorization",
                        "bearer " + authToken);
                badgeRequest.pinningKeys = headers;
                Logger2.instance.info("BadgeCounterRequest", "Pusher url " + urlPart);
                badgeRequest.callback = new RequestResultHandler(this, 1);
                HttpDispatcher.send(badgeRequest);
                break;

            case 1: // Taglets configuration
                // The host slot takes authToken and the account slot takes urlPart, the reverse of
                // the default branch below; the v and scp query values are fixed.
                String accountServiceUrl = String.format(
                        "https://%1$s/lptag/api/account/%2$s/configuration/applications/taglets/?v=2.0&scp=mb",
                        authToken,
                        urlPart
                );
                HttpRequest serviceRequest = new HttpGetRequest(accountServiceUrl);
                serviceRequest.timeoutMillis = 30000;
                serviceRequest.pinningKeys = headers;
                serviceRequest.callback = new RequestResultHandler(this, 4);
                HttpDispatcher.send(serviceRequest);
                break;

            default: // Account properties
                // Here urlPart fills the host and authToken fills the account segment.
                String domainUrl = String.format(
                        "https://%s/api/account/%s/configuration/setting/accountproperties",
                        urlPart,
                        authToken
                );
                HttpRequest domainRequest = new HttpGetRequest(domainUrl);
                domainRequest.timeoutMillis = 30000;
                domainRequest.pinningKeys = headers;
                domainRequest.callback = new RequestResultHandler(this, 6);
                HttpDispatcher.send(domainRequest);
                break;
        }
    }

    /**
     * Always sets kind to 1. The first two parameters come in the opposite order to the
     * five-argument constructor, so callers must pass authToken first.
     */
    public ConfigRequest(String authToken, String urlPart, List headers, ResultCallback callback) {
        this.kind = 1;
        this.callback = callback;
        this.urlPart = urlPart;
        this.authToken = authToken;
        this.headers = headers;
    }
}
