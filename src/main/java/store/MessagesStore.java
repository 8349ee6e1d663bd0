/*
 * Holds the brand's ChatMessage list and the listeners told of each change. update merges a batch
 * of service entries. Consumer messages are matched by event id and get their sequence and state.
 * Other messages are matched by dialog and sequence; each is added once, with ACCEPT and READ
 * receipts sent for it. withFile registers an entry's file with the controller's FilesStore and
 * links the message to it by file row id. Mutations end in changed(), which runs the listeners.
 */
package store;

import java.util.ArrayList;
import java.util.HashMap;

import async.PendingCall;
import data.ChatMessage;
import messaging.MessagingController;

/**
 * The messages of the messaging controller's brand, in the order they came. Listeners hear each
 * change; pendingRequests maps a sent request's id to its dialogs and event.
 */
public final class MessagesStore extends core.BaseRepository {

    public final MessagingController controller;
    public final ArrayList<ChatMessage> messages = new ArrayList<>();
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    public final PendingRequests pendingRequests = new PendingRequests();

    public MessagesStore(MessagingController controller) {
        this.controller = controller;
    }

    public PendingCall addMessage(final ChatMessage message, boolean allowAutoReplies) {
        // The add and the notification are wrapped in the returned PendingCall instead of being
        // done here.
        return new PendingCall(() -> {
            messages.add(message);
            changed();
        });
    }

    /**
     * Scans in arrival order and returns the first match. eventId must not be null, and messages
     * whose eventId is null never match.
     */
    public ChatMessage findByEventId(String eventId) {
        for (ChatMessage message : messages) {
            if (eventId.equals(message.eventId)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Both values must match, so equal sequence numbers in different dialogs are kept apart.
     * dialogId must not be null.
     */
    public ChatMessage findBySequence(String dialogId, int sequence) {
        for (ChatMessage message : messages) {
            if (message.sequence == sequence && dialogId.equals(message.dialogId)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Takes in the conversation's messages as the service gave them ({sequence, eventId,
     * originator, text, state, time, file}): a consumer message gets its sequence and delivery state (one
     * not kept here is added), an
     * agent's new message is added and reported accepted and read (nothing is reported while the
     * session's mode is CLOSE). Agents are "agent", "controller" or "system".
     */
    public void update(core.Session session, String conversationId, String dialogId, org.json.JSONArray entries)
            throws org.json.JSONException {
        // If an entry lacks a field, the JSONException leaves the earlier entries already applied
        // and skips the final changed().
        for (int i = 0; i < entries.length(); i++) {
            org.json.JSONObject entry = entries.getJSONObject(i);
            int sequence = entry.getInt("sequence");
            if ("consumer".equals(entry.getString("originator"))) {
                // A matching message keeps its existing object; only its sequence and state are
                // overwritten below.
                ChatMessage message = findByEventId(entry.getString("eventId"));
                if (message == null) {
                    // A message known only to the service is created PENDING, but its state is
                    // replaced from the entry just below.
                    message = new ChatMessage(session.users.consumerId, entry.getString("text"), entry.getLong("time"), dialogId,
                            entry.getString("eventId"), data.MessageType.CONSUMER, data.MessageState.PENDING, common.Encryption.NONE);
                    messages.add(withFile(message, entry));
                }
                message.sequence = sequence;
                // valueOf needs the state text to be exactly a MessageState constant name, or it
                // throws IllegalArgumentException.
                message.messageState = data.MessageState.valueOf(entry.getString("state"));
            } else if (findBySequence(dialogId, sequence) == null) {
                String originator = entry.getString("originator");
                // The structured-content type wins over the originator. An agent entry with that
                // type gives STRUCTURED_CONTENT, a controller entry with no type gives CONTROLLER,
                // and any originator other than controller or system gives AGENT.
                data.MessageType type = "structured-content".equals(entry.optString("type")) ? data.MessageType.STRUCTURED_CONTENT
                        : "controller".equals(originator) ? data.MessageType.CONTROLLER
                        : "system".equals(originator) ? data.MessageType.SYSTEM : data.MessageType.AGENT;
                messages.add(withFile(new ChatMessage(originator, entry.getString("text"), entry.getLong("time"), dialogId,
                        null, type, data.MessageState.RECEIVED, sequence, "text/plain", common.Encryption.NONE), entry));
                // ACCEPT is sent before READ for each newly added message.
                new chat.command.SendMessageCommand(conversationId, dialogId, session.users.consumerId, null, sequence,
                        status.DeliveryStatus.ACCEPT).execute();
                new chat.command.SendMessageCommand(conversationId, dialogId, session.users.consumerId, null, sequence,
                        status.DeliveryStatus.READ).execute();
            }
        }
        // Runs once per batch, even for an empty array.
        changed();
    }

    /**
     * A message with a file ({name, contentType, path}: its path at the service) gets the file's
     * content type, and the file is kept in the files store, not yet loaded.
     */
    ChatMessage withFile(ChatMessage message, org.json.JSONObject entry) throws org.json.JSONException {
        // Entries without a file object pass through unchanged.
        org.json.JSONObject file = entry.optJSONObject("file");
        if (file != null) {
            app.connection.ConnectionParams connection = controller.connection;
            message.contentType = file.getString("contentType");
            // The address joins the asyncMessagingEnt domain, the brand id and the file's path.
            // The local copy is null and the status NOT_STARTED, so the file is fetched only when
            // FilesStore.download runs for the returned row id.
            message.fileRowId = controller.files.add("https://" + connection.domains.get("asyncMessagingEnt") + "/api/account/"
                    + connection.brandId + "/messaging/" + file.getString("path"), null, message.contentType, loading.LoadStatus.NOT_STARTED);
        }
        return message;
    }

    public void changed() {
        // Iterates a copy, so a listener may add or remove listeners while it runs without causing
        // a ConcurrentModificationException.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    public static final class PendingRequests {
        public final HashMap<Integer, String[]> byRequestId = new HashMap<>();

        public void register(int requestId, String dialogId, String activeDialogId, String eventId) {
            // The array holds dialogId, activeDialogId and eventId in that order. Registering the
            // same request id again replaces the earlier entry.
            byRequestId.put(requestId, new String[] {dialogId, activeDialogId, eventId});
        }
    }
}
