/*
 * Does nothing on a successful load or a handled error. A failed image load is only logged as a
 * warning, with the exception's stack trace, and nothing is shown to the user.
 */
package hooks;

import android.util.Log;

import com.squareup.picasso.Callback;

/**
 * A stream hook that takes a value and returns nothing (kind tells which hook it is), also used
 * as an image-load callback that only logs a failed load (kind 1).
 */
public final class SwitchAction implements Callback {

    public final int kind;

    public SwitchAction(int kind) {
        this.kind = kind;
    }

    /** The default error hook leaves the error to the caller: it does nothing. */
    public void handle(Throwable throwable) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        Log.w("SwitchAction", "image load failed", e);
    }
}
