/*
 * Keeps one app-wide progress dialog in a static field; show replaces any dialog still up, and
 * hide dismisses it and clears the field.
 */
package galteria;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The progress shown while a transfer is on its way; the screen that gets the answer hides it. */
public final class LoadingDialog {

    public static Dialog dialog;

    public static void show(Context context) {
        // Dismissing the old dialog first keeps at most one on screen.
        hide();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
