/*
 * Sends one stored consumer message and applies the service's reply. send finds the message by
 * eventId and posts its text, dialogId and any response or welcome metadata. onAnswer then updates
 * the message store, the typing flag, any form invitation and an agent close, in that order, so a
 * missing required key stops the later steps. conversationId and dialogId are not final and are
 * read both when sending and when answering.
 */
package request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.BaseRequest;
import core.Session;
import data.ChatMessage;
import meta.ResponseMetadata;

/**
 * Publishes a consumer message (the one stored under eventId) to its conversation. The service
 * answers with the conversation's messages and their delivery states, which the message store
 * takes in (MessagesStore.update), and whether the agent is typing (the controller's typing listener);
 * when the agent has closed the conversation (closedBy: name, avatar), it is closed here and the listener hears it.
 * A form invitation (form: the secure form with its one-time keys) is kept with the messaging
 * controller's forms, and its keys build the form's page address (MessagingTask kind 3).
 */
public class StatusRequest extends BaseRequest {

    public final Session session;
    public final String eventId;
    public String conversationId;
    public String dialogId;
    public final String ownerImageUrl;
    public ResponseMetadata metadata;
    public JSONArray welcomeMetadata;

    public StatusRequest(Session session, String eventId, String conversationId, String commandDialogId, String dialogId,
            String ownerImageUrl) {
        this.session = session;
        this.eventId = eventId;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.ownerImageUrl = ownerImageUrl;
    }

    public void attachMetadata(com.google.android.material.bottomappbar.b_2 holder) {
        if (holder != null) {
            // The holder's h value is cast to JSONArray, so a holder carrying anything else throws
            // ClassCastException; a null holder leaves welcomeMetadata as it was.
            welcomeMetadata = (JSONArray) holder.h;
        }
    }

    @Override
    public void send() {
        // The message must already be in the store under eventId, because its text is read without
        // a check.
        ChatMessage message = session.messages.findByEventId(eventId);
        try {
            JSONObject body = new JSONObject().put("eventId", eventId).put("dialogId", dialogId).put("text", message.text);
            // Metadata is added only when both the response metadata and its json are set.
            if (metadata != null && metadata.json != null) {
                body.put("metadata", new JSONArray(metadata.json));
            }
            if (welcomeMetadata != null) {
                body.put("welcomeMetadata", welcomeMetadata);
            }
            post("conversations/" + conversationId + "/messages", body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        session.messages.update(session, conversationId, dialogId, answer.getJSONArray("messages"));
        if (session.controller.typingListener != null) {
            // agentTyping is read only when a typing listener is set, and then it is required:
            // getBoolean throws when the key is missing.
            session.controller.typingListener.setAgentTyping(answer.getBoolean("agentTyping"));
        }
        if (answer.has("form")) {
            JSONObject invitation = answer.getJSONObject("form");
            fc.SecureForm form = new fc.SecureForm();
            // Every invitation field is read with getString, so a missing one throws before the
            // form is stored or its task is built.
            form.formId = invitation.getString("formId");
            form.siteId = invitation.getString("siteId");
            form.domain = invitation.getString("domain");
            form.language = invitation.getString("lang");
            form.title = invitation.getString("title");
            form.hideLogo = invitation.getString("hideLogo");
            form.font = invitation.getString("font");
            tb.l_2 controller = (tb.l_2) tb.m_2.getInstance().controller;
            controller.core.forms.forms.put(invitation.getString("invitationId"), form);
            // The kind 3 task gets the same invitationId under which the form was just stored,
            // followed by the invitation's otk and otkJson.
            new app.messaging.MessagingTask(controller, invitation.getString("invitationId"), 3)
                    .a(new k8.FormKeys(invitation.getString("otk"), invitation.getString("otkJson")));
        }
        // A close is acted on only when a typing listener is set; without one, the conversation is
        // not closed here.
        if (answer.has("closedBy") && session.controller.typingListener != null) {
            JSONObject agent = answer.getJSONObject("closedBy");
            chat.command.CloseConversationCommand close = new chat.command.CloseConversationCommand(session.conversations, conversationId,
                    session.dialogs.lookup(dialogId));
            // optString does not throw on a missing name or avatar, so the close is still reported
            // to the listener.
            close.callback = () -> session.controller.typingListener.onConversationClosed(conversationId, agent.optString("name"), agent.optString("avatar"));
            close.execute();
        }
    }
}
