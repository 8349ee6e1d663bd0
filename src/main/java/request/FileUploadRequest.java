package request;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import api.BaseRequest;
import core.Session;
import files.FileType;
import infra.Infra;

/**
 * Sends a file the consumer picked, with its caption, to the conversation (its name, type, caption
 * and contents in base64); the service answers with the conversation's messages, which the
 * message store takes in.
 */
public class FileUploadRequest extends BaseRequest {

    public final Session session;
    public final String conversationId;
    public final String dialogId;
    public final FileType type;
    public final Uri uri;
    public final String caption;
    public final boolean fromCamera;

    public FileUploadRequest(Session session, String conversationId, String dialogId, FileType type, Uri uri, String caption,
            boolean fromCamera) {
        this.session = session;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.type = type;
        this.uri = uri;
        this.caption = caption;
        this.fromCamera = fromCamera;
    }

    @Override
    public void send() {
        try (InputStream in = Infra.instance.appContext.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            post("conversations/" + conversationId + "/files", new JSONObject().put("dialogId", dialogId).put("type", type.name())
                    .put("name", fileutils.FileNames.getFileName(uri, Infra.instance.appContext)).put("caption", caption)
                    .put("fromCamera", fromCamera).put("data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)));
        } catch (IOException | JSONException e) {
            logging.Logger2.error("FileUploadRequest", "can't send " + uri, e);
        }
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        session.messages.update(session, conversationId, dialogId, answer.getJSONArray("messages"));
    }
}
