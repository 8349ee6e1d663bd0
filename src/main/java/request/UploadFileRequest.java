/*
 * Uploads a file row's bytes, Base64 encoded, together with its message to the current
 * conversation, and tracks the row's load status. send reads the row and its message, marks the
 * row UPLOADING and posts. onAnswer feeds the returned messages to the store and marks the row
 * COMPLETED. onFailure marks it UPLOAD_FAILED, and send also routes its own read and JSON failures
 * there. conversation is kept from send so that onAnswer updates the same conversation.
 */
package request;

import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import api.BaseRequest;
import core.Session;
import data.ChatMessage;
import data.Conversation;
import loading.LoadStatus;

/**
 * Uploads the consumer's file (a row of the files store) with its message's caption to the open
 * conversation. The service answers with the conversation's messages, the file's among them with
 * its address; the file is then COMPLETED, or UPLOAD_FAILED when it can't be sent.
 */
public class UploadFileRequest extends BaseRequest {

    public final Session session;
    public final long rowId;
    public Conversation conversation;

    public UploadFileRequest(Session session, long rowId) {
        this.session = session;
        this.rowId = rowId;
    }

    @Override
    public void send() {
        Bundle row = session.controller.files.rows.get((int) rowId);
        ChatMessage message = session.messages.findByEventId(row.getString("EXTRA_EVENT_ID"));
        conversation = session.conversations.getCurrent();
        try {
            // With no open conversation, the IOException takes the same path as a read failure:
            // the row goes straight to UPLOAD_FAILED, without ever being marked UPLOADING and
            // without any post.
            if (conversation == null) {
                throw new IOException("no open conversation");
            }
            message.dialogId = conversation.dialogId;
            session.controller.files.setStatus(rowId, LoadStatus.UPLOADING);
            File file = new File(row.getString("EXTRA_LOCAL_URL"));
            // The whole file is read into memory and encoded without line breaks (NO_WRAP) into
            // the data field.
            post("conversations/" + conversation.conversationId + "/files", new JSONObject().put("eventId", message.eventId)
                    .put("dialogId", conversation.dialogId).put("text", message.text).put("name", file.getName())
                    .put("contentType", row.getString("EXTRA_FILE_TYPE"))
                    .put("data", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP)));
        } catch (IOException | JSONException e) {
            onFailure(e);
        }
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        session.messages.update(session, conversation.conversationId, conversation.dialogId, answer.getJSONArray("messages"));
        session.controller.files.setStatus(rowId, LoadStatus.COMPLETED);
    }

    @Override
    protected void onFailure(Throwable throwable) {
        session.controller.files.setStatus(rowId, LoadStatus.UPLOAD_FAILED);
    }
}
