/*
 * Sends a link-preview message: the typed text is replaced by a JSON object holding the preview's
 * title, description, image, site and URL before the message is stored. It inherits execute and
 * mode 0 from SendMessageCommand, so it follows the same new-conversation and active-dialog paths.
 * It overrides sendMessage, createChatMessage and sendMessageIfDialogIsOpen to handle the wrapped
 * text.
 */
package chat.command;

import input.MessageInput;

import data.ChatMessage;
import data.MessageState;
import data.MessageType;
import data.Dialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import common.Encryption;
import common.FeedbackStateListener;

import logging.Logger;
import core.Session;
import request.StatusRequest;
import status.ConversationStatus;
import async.PendingCall;
import callback.CompletionHandler;

public final class SendMessageWithUrlCommand extends SendMessageCommand {
    public String description;
    public String title;
    public String originalUrl;
    public String imageUrl;
    public String siteUrl;

    public SendMessageWithUrlCommand(
        Session session, String conversationId,
        String dialogId,
        MessageInput messageInput, String originalUrl,
        String title, String description, String imageUrl, String siteUrl) {
        // The super constructor already sets mode 0, dialogId, conversationId and request; the
        // lines after it assign the same values again before storing the preview fields.
        super(session, conversationId, dialogId, messageInput);
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.request = messageInput;
        this.description = description;
        this.title = title;
        this.originalUrl = originalUrl;
        this.imageUrl = imageUrl;
        this.siteUrl = siteUrl;
    }

    /**
     * Unlike the base version, it copies no welcome metadata onto the stored message, and it
     * passes 4 instead of 3 to the completion handler.
     */
    @Override
    public final void sendMessage(String targetDialogId, MessageInput messageInput) {
        String originalMessage = messageInput.text;
        JSONObject result = null;
        try {
            JSONObject root = new JSONObject();
            JSONObject payload = new JSONObject();
            // JSONObject.put with a null value removes the key, so missing preview fields are left
            // out; for example, a null imageUrl gives a payload with no image_url key.
            payload.put("title", this.title);
            payload.put("description", this.description);
            payload.put("image_url", this.imageUrl);
            payload.put("original_message", originalMessage);
            payload.put("original_url_to_parse", this.originalUrl);
            payload.put("site_name_url_to_parse", this.siteUrl);
            root.put("message_with_url", payload);
            result = root;
        } catch (JSONException e) {
            Logger.INSTANCE.logException("SendMessageWithURLCommand", 213, "generateJSON exception", e);
        }
        // This overwrites the caller's MessageInput in place. Another call with the same input
        // would wrap the JSON text again. After a JSON error the typed text is sent as it is.
        if (result != null) {
            messageInput.text = result.toString();
        }
        // Generated after the text is rewritten and before createChatMessage reads it, so the
        // stored message carries the new id.
        this.eventId = FeedbackStateListener.generateId();
        Logger logger = Logger.INSTANCE;
        String tag = "SendMessageWithURLCommand";
        StringBuilder sb = new StringBuilder("addMessageWithURLToDBAndSend: mEventId = ");
        sb.append(this.eventId);
        sb.append(" conversation id = ");
        sb.append(targetDialogId);
        logger.debug(tag, sb.toString());
        ChatMessage createChatMessage = createChatMessage(targetDialogId, messageInput);
        StringBuilder details = new StringBuilder("addMessageWithURLToDBAndSend: chatMessage.MessageType = ");
        details.append(createChatMessage.messageType);
        details.append(" MessageState() = ");
        details.append(createChatMessage.messageState);
        logger.debug(tag, details.toString());
        PendingCall future = ((Session) this.context).messages.addMessage(createChatMessage, true);

        future.onComplete = new CompletionHandler(this, createChatMessage, 4);
        future.start();
        // Adds the same masked-message system note as the base class: the systemText, one
        // millisecond later, RECEIVED, started with no completion handler.
        if (((MessageInput) this.request).masked) {
            ChatMessage chatMessage =
                    new ChatMessage(
                            createChatMessage.senderId,
                            (String) messageInput.systemText,
                            createChatMessage.timestamp + 1,
                            createChatMessage.dialogId,
                            FeedbackStateListener.generateId(),
                            MessageType.SYSTEM_MASKED,
                            MessageState.RECEIVED,
                            -3,
                            "text/plain",
                            Encryption.NONE);

            PendingCall sendFuture =
                    ((Session) this.context).messages.addMessage(chatMessage, true);
            sendFuture.start();
        }
    }

    /**
     * Always picks a URL type without scanning the text, since the text here is the wrapped JSON;
     * the masked flag alone chooses CONSUMER_URL_MASKED over CONSUMER_URL.
     */
    @Override
    public final ChatMessage createChatMessage(String targetDialogId, MessageInput messageInput) {
        String messageId = this.senderId;
        String text = messageInput.text;
        MessageType messageType = messageInput.masked ? MessageType.CONSUMER_URL_MASKED : MessageType.CONSUMER_URL;
        return new ChatMessage(
                messageId,
                text,
                System.currentTimeMillis(),
                targetDialogId,
                this.eventId,
                messageType,
                MessageState.PENDING,
                Encryption.NONE);
    }

    /**
     * Unlike the base version, a PENDING dialog gets a request with null dialog name and owner
     * image, and other states or a missing active dialog are skipped without logging.
     */
    @Override
    public final void sendMessageIfDialogIsOpen() {
        Dialog dialog = ((Session) this.context).dialogs.getActiveDialog();
        if (dialog != null) {
            Logger logger = Logger.INSTANCE;
            String tag = "SendMessageWithURLCommand";
            logger.info(tag, "sendMessageIfDialogIsOpen: " + dialog.state);
            ConversationStatus conversationStatus = dialog.state;
            if (conversationStatus == ConversationStatus.OPEN) {
                StatusRequest buildStatusRequest = buildStatusRequest((Session) this.context, this.eventId, this.conversationId, this.dialogId, dialog.dialogId, dialog.ownerImageUrl);
                sendStatusRequest(dialog.dialogId, buildStatusRequest);
            } else if (conversationStatus == ConversationStatus.PENDING) {
                StatusRequest buildStatusRequest2 = buildStatusRequest((Session) this.context, this.eventId, this.conversationId, this.dialogId, null, null);
                ((ArrayList) dialog.pendingQueue.requests).add(buildStatusRequest2);
            }
        }
    }
}
