/*
 * Builds snackbars. make wraps a plain one for callers that want RetrySnackbar chaining. show puts
 * a long-duration title on the activity's content view, with a details action.
 */
package snackbarfactory;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.evtario.sportpesa.casino.tz.R;
import com.google.android.material.snackbar.Snackbar;

import fc.DialogAction;
import snackbar.RetrySnackbar;

public final class SnackbarFactory {

    public static RetrySnackbar make(View anchor, String message, int duration) {
        return new RetrySnackbar(Snackbar.make(anchor, message, duration));
    }

    /** Shows the title on the screen, red for an error; its action opens the whole message. */
    public static void show(Activity activity, boolean isError, String title, DialogAction action) {
        // Anchoring on android.R.id.content lets the Snackbar find a parent in any activity; the
        // action label is label_details.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), title, Snackbar.LENGTH_LONG)
                .setAction(R.string.label_details, action);
        if (isError) {
            // Every error gets the same fixed red; other messages keep the theme's default
            // background.
            snackbar.setBackgroundTint(Color.rgb(183, 28, 28));
        }
        snackbar.show();
    }
}
