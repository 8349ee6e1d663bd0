/*
 * Runnable that holds a send command, a message and a kind. When run, it passes control to the
 * command's sendMessageIfDialogIsOpen.
 */
package callback;

import chat.command.SendMessageCommand;
import data.ChatMessage;

/** Runs when a message of the command is stored: kind 3 sends it if its dialog is open (or queues it). */
public final class CompletionHandler implements Runnable {

    public final SendMessageCommand command;
    public final ChatMessage message;
    public final int kind;

    public CompletionHandler(SendMessageCommand command, ChatMessage message, int kind) {
        this.command = command;
        this.message = message;
        this.kind = kind;
    }

    /**
     * Whether the message is sent now or held back is decided inside the command; this handler
     * only triggers it.
     */
    @Override
    public void run() {
        command.sendMessageIfDialogIsOpen();
    }
}
