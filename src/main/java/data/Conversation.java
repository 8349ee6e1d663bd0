package data;

import status.DialogStatus;

/** A conversation of the consumer, with its current dialog and the request that opened it. */
public class Conversation {

    public String conversationId;
    public String dialogId;
    public DialogStatus state;
    public long requestId;

    public Conversation(String conversationId, String dialogId, DialogStatus state, long requestId) {
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.state = state;
        this.requestId = requestId;
    }
}
