// Stand-in for the push SDK's in-app message dialog (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.ui;

import android.app.Dialog;

import ie.imobile.extremepush.api.model.Message;

/** The in-app message dialog. b is the one showing; j/k record whether it was showing at pause. */
public class j_2 {

    public static j_2 b;
    public static boolean j;
    public static boolean k;

    public final Dialog a;
    /** The message shown. */
    public final Message c;

    public j_2(Dialog dialog, Message message) {
        this.a = dialog;
        this.c = message;
    }

    /** An in-app message is showing. */
    public static boolean g() {
        return b != null && b.a != null && b.a.isShowing();
    }

    /** No in-app message is showing any more. */
    public static void e() {
        b = null;
    }
}
