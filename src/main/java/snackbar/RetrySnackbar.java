/*
 * Wraps a Material Snackbar so its action can be set in a chained call before show.
 */
package snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A snackbar with one action, such as retrying what failed. */
public class RetrySnackbar {

    public final Snackbar snackbar;

    public RetrySnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * Returns this for chaining; textRes is a string resource id, not literal text.
     */
    public RetrySnackbar setAction(int textRes, View.OnClickListener listener) {
        snackbar.setAction(textRes, listener);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
