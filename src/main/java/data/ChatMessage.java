package data;

import common.Encryption;

/** One message of a dialog: sequence is the server's number (-1 until it has one, -3 for a local note). */
public class ChatMessage {

    public String senderId;
    public String text;
    public long timestamp;
    public String dialogId;
    public String eventId;
    public MessageType messageType;
    public MessageState messageState;
    public int sequence = -1;
    public String contentType = "text/plain";
    public Encryption encryption;
    public String metadata;
    /** The row of its file in the files store, -1 for a message without a file. */
    public long fileRowId = -1;

    public ChatMessage(String senderId, String text, long timestamp, String dialogId, String eventId, MessageType messageType,
            MessageState messageState, Encryption encryption) {
        this.senderId = senderId;
        this.text = text;
        this.timestamp = timestamp;
        this.dialogId = dialogId;
        this.eventId = eventId;
        this.messageType = messageType;
        this.messageState = messageState;
        this.encryption = encryption;
    }

    public ChatMessage(String senderId, String text, long timestamp, String dialogId, String eventId, MessageType messageType,
            MessageState messageState, int sequence, String contentType, Encryption encryption) {
        this(senderId, text, timestamp, dialogId, eventId, messageType, messageState, encryption);
        this.sequence = sequence;
        this.contentType = contentType;
    }
}
