/*
 * Posts a delivery status for one conversation: the status's enum name and the sequence list go
 * into a JSON body, plus the metadata holder's h value when one is set, and the body is sent to
 * conversations/<conversationId>/status.
 */
package request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import api.BaseRequest;
import status.DeliveryStatus;

/** Tells the messaging service that the consumer accepted, read or acted on the agent's messages (sequences). */
public class DeliveryStatusRequest extends BaseRequest {

    public final String conversationId;
    public final String senderId;
    public final String eventId;
    public final DeliveryStatus status;
    public final List sequences;
    public com.google.android.material.bottomappbar.b_2 metadata;

    public DeliveryStatusRequest(String conversationId, String senderId, String eventId, DeliveryStatus status, List sequences) {
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.eventId = eventId;
        this.status = status;
        this.sequences = sequences;
    }

    @Override
    public void send() {
        try {
            // status must be non-null because its name() is read here; the sequences become a JSON
            // array of their items in list order.
            JSONObject body = new JSONObject().put("status", status.name()).put("sequences", new JSONArray(sequences));
            if (metadata != null) {
                body.put("metadata", metadata.h);
            }
            post("conversations/" + conversationId + "/status", body);
        } catch (JSONException e) {
            // JSONException is a checked exception, so it is rethrown here as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
