/*
 * Holds the messaging controller and a context, both set once in the constructor and exposed as
 * final fields.
 */
package sharing;

import android.content.Context;

import messaging.MessagingController;

/** Shares files of the messaging controller's conversations. */
public final class FileSharingManager {

    public final MessagingController controller;
    public final Context context;

    public FileSharingManager(MessagingController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }
}
