/*
 * A click listener that builds and shows a fresh AlertDialog on each click, over the stored
 * activity, with the stored title and message. Its single OK button has a null listener, so
 * pressing it only dismisses the dialog.
 */
package fc;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evtario.sportpesa.casino.tz.R;

/** Opens a message in a dialog (kind 2: the main screen's message dialog). */
public final class DialogAction implements View.OnClickListener {

    public final Activity activity;
    public final boolean isError;
    public final String title;
    public final String message;
    public final int kind;

    public DialogAction(Activity activity, boolean isError, String title, String message, int kind) {
        this.activity = activity;
        this.isError = isError;
        this.title = title;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every tap opens another dialog, and the activity must still be showing for show to work.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.label_okay, null)
                .show();
    }
}
