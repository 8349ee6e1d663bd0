/*
 * A task whose execute only hands itself off; it keeps the store for the step that checks
 * messages.
 */
package tasks;

import store.MessagesStore;

/** Marks the brand's messages that waited too long to be sent (androidx.activity.c_2 kind 22). */
public final class MessageTimeoutTask extends BaseTask {

    public final MessagesStore messages;

    public MessageTimeoutTask(MessagesStore messages) {
        this.messages = messages;
    }

    @Override
    public void execute() {
        com.wdullaer.materialdatetimepicker.time.e_2.o(new androidx.activity.c_2(this, 22));
    }
}
