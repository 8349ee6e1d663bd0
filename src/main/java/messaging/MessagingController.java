/*
 * Keeps the live-chat messaging layer's shared state in public fields that other code assigns and
 * reads, and runs a few operations on it. closeDialog posts an authorised request and leaves the
 * reply to ResponseHandler. uploadFile records a pending consumer message and an UPLOADING file
 * row, then hands the upload itself off through the event bus. connection must be set before
 * closeDialog is called, and files before uploadFile.
 */
package messaging;

import controllers.Controller;
import controllers.ControllerHelper;
import files.FileStorage;
import requests.RequestTracker;
import sharing.FileSharingManager;
import store.ConversationsStore;
import store.DialogsStore;
import store.FilesStore;
import store.MessagesStore;
import store.UsersStore;
import tracking.EventTracker;

/**
 * The messaging layer of the live chat: its controllers, stores and settings, set up by InitTask;
 * connection is what the brand's connection got (domains, token). instance is the one in use.
 */
public class MessagingController {

    public static MessagingController instance;
    public app.connection.ConnectionParams connection;
    public TypingListener typingListener;
    /**
     * Holds the time in milliseconds of the latest syncState call; it is 0 until the first one.
     */
    public long lastSync;

    public String brandId;
    public Controller accountsController;
    public Controller connectionController;
    /** The connection controller, asked whether a brand is connected. */
    public Controller connectionState;
    public accounts.FailureHandler failureHandler;
    public ControllerHelper accountHelper;
    public ControllerHelper controllerHelper;
    public MessagesStore messages;
    public ConversationsStore conversations;
    public DialogsStore dialogs;
    public UsersStore users;
    public FilesStore files;
    public FileSharingManager fileSharing;
    public RequestTracker requestTracker;
    public EventTracker eventTracker;
    public FileStorage fileStorage;
    public boolean uploadPhotoUsingService;
    public boolean structuredContentEnabled;
    public int maxStoredImages;
    public int maxStoredVoiceFiles;
    public int maxStoredDocuments;

    /** Closes a dialog of the brand; the listener hears when it is done (see ResponseHandler kind 1). */
    public void closeDialog(String dialogId, callbacks.CompletionListener listener) {
        http.HttpPostRequest request = new http.HttpPostRequest("https://" + connection.domains.get("asyncMessagingEnt")
                + "/api/account/" + connection.brandId + "/dialogs/" + dialogId + "/close");
        // Authorises the request as a bearer token, using the token of the connection.
        request.addHeader("authorization", "bearer " + connection.token);
        // Sends an empty JSON object as the close request's body.
        request.body = "{}";
        // The reply is interpreted by ResponseHandler, which receives this controller, the
        // listener and the dialog id.
        request.callback = new app.network.ResponseHandler(this, listener, dialogId);
        dispatch.HttpDispatcher.send(request);
    }

    /**
     * Sends the consumer's file (imageUri, a file: or content: address) with its caption to the open
     * conversation: its message shows at once, with the file UPLOADING until the service has it.
     */
    public void uploadFile(files.FileType fileType, String brandId, String targetId, String imageUri, String caption, boolean fromCamera) {
        // Takes the session from AppRoot, not from this controller; the cast requires that session
        // to be a core.Session.
        core.Session session = (core.Session) core.AppRoot.getInstance().session;
        // Builds the message from the consumer's id, the caption, the current time and a random
        // UUID, as a consumer message in PENDING state.
        data.ChatMessage message = new data.ChatMessage(session.users.consumerId, caption, System.currentTimeMillis(), null,
                java.util.UUID.randomUUID().toString(), data.MessageType.CONSUMER, data.MessageState.PENDING, common.Encryption.NONE);
        message.contentType = fileType.contentType;
        // Resolves the uri to a file path through AppUtils.getImagePath; the id files.add returns
        // links the message to its file row.
        message.fileRowId = files.add(null, app.util.AppUtils.getImagePath(infra.Infra.instance.appContext, android.net.Uri.parse(imageUri)),
                fileType.contentType, loading.LoadStatus.UPLOADING);
        // Uses the row id as an index into files.rows, and tags that row with the message's event
        // id to tie it back to the message.
        files.rows.get((int) message.fileRowId).putString("EXTRA_EVENT_ID", message.eventId);
        // Adds the message before posting the request, so it is listed while its file is still
        // uploading.
        session.messages.messages.add(message);
        // Posting the request hands the upload off; uploadFile itself sends nothing over the
        // network.
        events.EventBus.getInstance().post(new request.UploadFileRequest(session, message.fileRowId));
    }

    /** The dialogs changed on the server: the state kept here is to be read again. */
    public void syncState() {
        lastSync = System.currentTimeMillis();
        logging.Logger2.debug("Messaging", "syncState for brand " + brandId);
    }

    /** The id a notification's originator goes by. */
    public String getOriginatorId(Object originator) {
        // Returns null for a null originator and the originator's toString() for any other.
        return originator == null ? null : originator.toString();
    }

    /** Hears whether an agent is typing, and when the agent closes the conversation. */
    public interface TypingListener {
        void setAgentTyping(boolean typing);

        /** The agent has closed the conversation. */
        default void onConversationClosed(String conversationId, String agentName, String agentAvatar) {
        }
    }
}
