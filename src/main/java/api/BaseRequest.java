/*
 * Base for messaging-service requests. A subclass builds its JSON body, calls post with a path,
 * and overrides onAnswer and onFailure to react. post reads the current connection from
 * MessagingController.instance, which must already be set, builds the URL and bearer header, and
 * hands the request to HttpDispatcher. Both outcomes move to the main looper before the subclass
 * hooks run.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpPostRequest;
import infra.ResultCallback;
import logging.Logger2;
import messaging.MessagingController;

/**
 * A request of the conversation to the messaging service of the brand the live chat connected
 * (MessagingController.instance.connection), sent as a POST with the consumer's token. The answer
 * and a failure are handled on the main thread.
 */
public abstract class BaseRequest {

    /**
     * Shared by all subclasses: each construction takes the next number, so the first request gets
     * 1 and the second gets 2.
     */
    private static long nextId = 1;

    public long requestId = nextId++;

    public abstract void send();

    /** Handles the service's answer (JSON). */
    protected void onAnswer(JSONObject answer) throws JSONException {
    }

    /** Hears, on the main thread, that the request could not be sent or was refused. */
    protected void onFailure(Throwable throwable) {
    }

    protected final void post(String path, JSONObject body) {
        final app.connection.ConnectionParams connection = MessagingController.instance.connection;
        HttpPostRequest request = new HttpPostRequest("https://" + connection.domains.get("asyncMessagingEnt") + "/api/account/"
                + connection.brandId + "/messaging/" + path);
        request.addHeader("authorization", "bearer " + connection.token);
        request.body = body.toString();
        // Bound to the main looper whatever thread calls post, so both callbacks below land on the
        // main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        request.callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                main.post(() -> {
                    try {
                        // A reply that is not JSON, or an onAnswer that throws JSONException, is
                        // only logged; onFailure is not called for it.
                        onAnswer(new JSONObject(result));
                    } catch (JSONException e) {
                        Logger2.warn(getClass().getSimpleName(), "unreadable answer: " + result);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                // Logged at once on the callback's thread; only onFailure waits for the main
                // thread.
                Logger2.warn(BaseRequest.this.getClass().getSimpleName(), "failed: " + throwable);
                main.post(() -> onFailure(throwable));
            }
        };
        dispatch.HttpDispatcher.send(request);
    }
}
