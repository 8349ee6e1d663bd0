/*
 * Routes the answer of a messaging-layer request to the callback held by the task it was built
 * with. The kind decides which request class that callback is read from, and whether the body is
 * first turned into a taglets response. Every answer is logged under the task's class name before
 * it is passed on.
 */
package app.network;

import infra.ResultCallback;
import logging.Logger2;

/**
 * Hears the answer of one of the messaging layer's requests and hands it to the request's own
 * callback: kind 1 the badge counter, 3 events, 4 taglets configuration, 5 push registration, 6
 * account properties.
 */
public final class RequestResultHandler implements ResultCallback {

    public final Object task;
    public final int kind;

    public RequestResultHandler(Object task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    /**
     * Kind 3 reads the callback from an EventRequest and 5 from a PushRequest. Every other kind,
     * including 1, 4 and 6, reads it from a ConfigRequest, so the task must be of the class its
     * kind names.
     */
    private ResultCallback target() {
        switch (kind) {
            case 3:
                return ((EventRequest) task).callback;
            case 5:
                return ((PushRequest) task).callback;
            default:
                return ((ConfigRequest) task).callback;
        }
    }

    /** Kind 4 hands on the taglets answer as an LptagResponse (none for an empty body). */
    @Override
    public void onSuccess(Object result) {
        Logger2.debug(task.getClass().getSimpleName(), "onSuccess " + result);
        if (kind == 4) {
            // An empty or null body becomes a null result, so the callback still hears success
            // with nothing to read.
            try {
                result = result == null || ((String) result).isEmpty() ? null : new lptag.LptagResponse(new org.json.JSONObject((String) result));
            } catch (org.json.JSONException e) {
                // A body that is not valid JSON goes to onError, and the return keeps the callback
                // from also hearing success.
                onError(e);
                return;
            }
        }
        // A null callback is allowed: the answer is then only logged.
        if (target() != null) {
            target().onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable error) {
        Logger2.error(task.getClass().getSimpleName(), "onError", error);
        if (target() != null) {
            target().onError(error);
        }
    }
}
