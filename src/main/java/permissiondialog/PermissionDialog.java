/*
 * Shows AlertDialogs for the caller: a confirm dialog whose buttons call back into listener, and
 * an information dialog that only closes. Each show keeps the shown dialog in dialog, replacing
 * the one kept before. The click handlers read listener only when clicked, so it can be set before
 * or after show.
 */
package permissiondialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Asks the user to confirm; a confirmation runs the listener's A1, the negative button its W. */
public class PermissionDialog {

    public final Context context;
    /**
     * While null, both buttons still close the dialog but call nothing.
     */
    public of.b_2 listener;
    public AlertDialog dialog;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String positive, String negative,
                     boolean cancelable, boolean singleButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (d, which) -> {
                    if (listener != null) {
                        listener.A1();
                    }
                });
        // With singleButton true no negative button is added, so negative is ignored and only the
        // positive path calls back.
        if (!singleButton) {
            builder.setNegativeButton(negative, (d, which) -> {
                if (listener != null) {
                    listener.W();
                }
            });
        }
        // builder.show() creates the dialog, shows it and returns it, so dialog refers to the one
        // on screen.
        dialog = builder.show();
    }

    /** An information dialog with a title, a message and an OK button. */
    public void show(int title, int message) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss())
                .show();
    }
}
