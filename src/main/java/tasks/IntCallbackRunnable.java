/*
 * A Runnable that delivers a stored value to one of two AppUtils methods.
 */
package tasks;

import android.graphics.Typeface;

import app.util.AppUtils;

/** Hands a font request's outcome to its font callback: kind 0 a failure code, 1 the typeface. */
public final class IntCallbackRunnable implements Runnable {
    public final AppUtils callback;
    public final Object value;
    public final int kind;

    public IntCallbackRunnable(AppUtils callback, Object value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 casts value to Typeface. value must match its kind, or the cast
        // throws ClassCastException.
        if (kind == 0) {
            callback.onStatusCode((Integer) value);
        } else {
            callback.onTypefaceLoaded((Typeface) value);
        }
    }
}
