package snackbarfactory;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import snackbar.RetrySnackbar;

public final class SnackbarFactory {

    public static RetrySnackbar make(View anchor, String message, int duration) {
        return new RetrySnackbar(Snackbar.make(anchor, message, duration));
    }
}
