/*
 * Posts one conversation's survey answers to conversations/<conversationId>/survey and logs the
 * service's answer at debug level.
 */
package request;

import org.json.JSONException;
import org.json.JSONObject;

import api.BaseRequest;
import logging.Logger2;

/** Sends a closed conversation's satisfaction survey (its answers as JSON) to the messaging service. */
public class SurveyRequest extends BaseRequest {

    public final String conversationId;
    public final String answers;

    public SurveyRequest(String conversationId, String answers) {
        this.conversationId = conversationId;
        this.answers = answers;
    }

    @Override
    public void send() {
        try {
            // answers must be the text of a JSON object; any other text makes the JSONObject
            // constructor throw, and that exception is rethrown unchecked.
            post("conversations/" + conversationId + "/survey", new JSONObject(answers));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onAnswer(JSONObject answer) {
        // The answer is only logged; no other state changes.
        Logger2.debug("SurveyRequest", "survey of " + conversationId + " stored: " + answer);
    }
}
