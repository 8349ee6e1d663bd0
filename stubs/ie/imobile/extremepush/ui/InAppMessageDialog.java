// Stand-in for the push SDK's in-app message dialog (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.ui;

import android.app.Dialog;

import ie.imobile.extremepush.api.model.Message;

/** The in-app message dialog. showing is the one showing; wasShowing/k record whether it was showing at pause. */
public class InAppMessageDialog {

    public static InAppMessageDialog showing;
    public static boolean wasShowing;
    public static boolean k;

    public final Dialog dialog;
    /** The message shown. */
    public final Message message;

    public InAppMessageDialog(Dialog dialog, Message message) {
        this.dialog = dialog;
        this.message = message;
    }

    /** An in-app message is showing. */
    public static boolean isShowing() {
        return showing != null && showing.dialog != null && showing.dialog.isShowing();
    }

    /** No in-app message is showing any more. */
    public static void clear() {
        showing = null;
    }
}
