/*
 * Posts a conversation request tagged with its requestId. On answer, it swaps every placeholder
 * keyed by that requestId for the real ids. Conversations and dialogs carrying the requestId are
 * removed and re-added as open under the answered ids. Status requests queued on those dialogs are
 * re-addressed and posted to the event bus. Messages under tempDialogId move to the new dialog
 * with the answered consumer as sender, and message observers are then told once.
 */
package request;

import org.json.JSONException;
import org.json.JSONObject;

import api.BaseRequest;
import core.Session;
import data.ChatMessage;
import data.Conversation;
import data.Dialog;
import status.ConversationStatus;
import status.DialogStatus;

/**
 * Asks the messaging service for a new conversation. Its answer (conversationId, dialogId,
 * consumerId) opens the conversation and dialog recorded for this request, moves the messages
 * kept under the temporary dialog to the new one and sends the messages queued on it.
 */
public class AddConversationRequest extends BaseRequest {

    public final Session session;
    public final String conversationId;
    public final String dialogId;
    public final String tempConversationId;
    public final String tempDialogId;

    public AddConversationRequest(Session session, String conversationId, String dialogId, String tempConversationId,
            String tempDialogId) {
        this.session = session;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.tempConversationId = tempConversationId;
        this.tempDialogId = tempDialogId;
    }

    @Override
    public void send() {
        try {
            // Only requestId is sent; the answer is matched back to this request through it.
            post("conversations", new JSONObject().put("requestId", requestId));
        } catch (JSONException e) {
            // Rethrown unchecked, since send declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        String newConversationId = answer.getString("conversationId");
        String newDialogId = answer.getString("dialogId");
        session.users.consumerId = answer.getString("consumerId");
        // The request is removed from the pending request ids, so it no longer counts as
        // outstanding.
        session.conversations.requestQueue.ids.remove(requestId);
        // Values are copied to an array first, because entries are removed and added inside the
        // loop.
        for (Conversation conversation : session.conversations.conversations.values().toArray(new Conversation[0])) {
            if (conversation.requestId == requestId) {
                // The old entry is removed under its old id, then the new one is added under the
                // answered id with the same requestId.
                session.conversations.conversations.remove(conversation.conversationId);
                session.conversations.addConversation(newConversationId, newDialogId, DialogStatus.OPEN, requestId);
            }
        }
        for (Dialog dialog : session.dialogs.dialogs.values().toArray(new Dialog[0])) {
            if (dialog.requestId == requestId) {
                session.dialogs.dialogs.remove(dialog.dialogId);
                session.dialogs.addDialog(newConversationId, newDialogId, ConversationStatus.OPEN, requestId);
                // Each queued request gets the new ids before it is posted, so it goes out against
                // the real conversation. An entry that is not a StatusRequest throws
                // ClassCastException.
                for (Object queued : dialog.pendingQueue.requests) {
                    StatusRequest statusRequest = (StatusRequest) queued;
                    statusRequest.conversationId = newConversationId;
                    statusRequest.dialogId = newDialogId;
                    events.EventBus.getInstance().post(statusRequest);
                }
            }
        }
        for (ChatMessage message : session.messages.messages) {
            // Messages are matched by tempDialogId, not requestId. The sender becomes the consumer
            // id that was just answered.
            if (tempDialogId.equals(message.dialogId)) {
                message.dialogId = newDialogId;
                message.senderId = session.users.consumerId;
            }
        }
        // One change notice after all messages have been rewritten.
        session.messages.changed();
    }
}
