/*
 * Asks the service for one conversation's history with an empty JSON body; when the answer comes
 * back, it runs done and then gives the answer's messages array to the session's message store for
 * that conversation and dialog.
 */
package request;

import org.json.JSONException;
import org.json.JSONObject;

import api.BaseRequest;
import core.Session;

/**
 * Loads the open conversation's messages again from the messaging service (when the conversation
 * screen opens on it): the list shows its loading row until the answer is taken in.
 */
public class HistoryRequest extends BaseRequest {

    public final Session session;
    public final String conversationId;
    public final String dialogId;
    public final Runnable done;

    public HistoryRequest(Session session, String conversationId, String dialogId, Runnable done) {
        this.session = session;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.done = done;
    }

    @Override
    public void send() {
        post("conversations/" + conversationId + "/history", new JSONObject());
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        // done runs before the store update, so it still runs when the answer has no messages
        // array and getJSONArray throws.
        done.run();
        session.messages.update(session, conversationId, dialogId, answer.getJSONArray("messages"));
    }
}
