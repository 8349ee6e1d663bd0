/*
 * A task that holds the messaging controller. execute only hands the task off and does no work on
 * the calling thread.
 */
package tasks;

import messaging.MessagingController;

/**
 * Closes the brand's conversations that were asked for and never confirmed (androidx.activity.c_2
 * kind 24); callback hears when the query is done.
 */
public final class RefreshNotUpdatedConversationsTask extends BaseTask {

    public final MessagingController controller;

    public RefreshNotUpdatedConversationsTask(MessagingController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        com.wdullaer.materialdatetimepicker.time.e_2.o(new androidx.activity.c_2(this, 24));
    }
}
