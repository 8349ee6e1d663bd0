/*
 * Posts an empty JSON object to the conversation's close endpoint on the asyncMessagingEnt domain,
 * with the connection's token as a bearer header, and only logs the outcome.
 */
package requests;

import app.connection.ConnectionParams;
import dispatch.HttpDispatcher;
import http.HttpPostRequest;
import infra.ResultCallback;
import logging.Logger2;

/** Closes a whole conversation (every dialog in it) on the messaging server. */
public class CloseConversationRequest {

    public final ConnectionParams connection;
    public final String dialogId;
    public final String conversationId;

    public CloseConversationRequest(ConnectionParams connection, String dialogId, String conversationId) {
        this.connection = connection;
        this.dialogId = dialogId;
        this.conversationId = conversationId;
    }

    public void execute() {
        // dialogId is not part of the address; only conversationId selects what is closed.
        HttpPostRequest request = new HttpPostRequest("https://" + connection.domains.get("asyncMessagingEnt")
                + "/api/account/" + connection.brandId + "/conversations/" + conversationId + "/close");
        request.addHeader("authorization", "bearer " + connection.token);
        request.body = "{}";
        // Neither callback changes any state; success and failure are only logged.
        request.callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger2.debug("CloseConversationRequest", "closed conversation " + conversationId + ": " + result);
            }

            @Override
            public void onError(Throwable error) {
                Logger2.error("CloseConversationRequest", "could not close conversation " + conversationId, error);
            }
        };
        // The callback is set before dispatch so that it is in place when the request completes.
        HttpDispatcher.send(request);
    }
}
