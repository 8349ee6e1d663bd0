/*
 * Task that marks a stored conversation and the given dialog as closed in memory, then runs an
 * optional callback. callback is read only when execute runs, so it must be set before then.
 */
package chat.command;

import data.Conversation;
import data.Dialog;
import infra.Task;
import status.ConversationStatus;
import status.DialogStatus;
import store.ConversationsStore;

/** Closes a conversation and its dialog here; callback runs after. */
public class CloseConversationCommand implements Task {

    public final ConversationsStore conversations;
    public final String conversationId;
    public final Dialog dialog;
    public Runnable callback;

    public CloseConversationCommand(ConversationsStore conversations, String conversationId, Dialog dialog) {
        this.conversations = conversations;
        this.conversationId = conversationId;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        Conversation conversation = conversations.findConversation(conversationId);
        // An unknown id leaves the store unchanged; the dialog and the callback are still handled.
        if (conversation != null) {
            conversation.state = DialogStatus.CLOSE;
        }
        if (dialog != null) {
            dialog.state = ConversationStatus.CLOSE;
        }
        // The callback runs whether or not anything was found to close.
        if (callback != null) {
            callback.run();
        }
    }
}
