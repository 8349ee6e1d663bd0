package fonts;

import android.graphics.Typeface;

import app.util.AppUtils;

/** Hands a loaded typeface to its font callback. */
public final class TypefaceCallbackRunnable implements Runnable {
    public final AppUtils callback;
    public final Typeface typeface;
    public final int kind;

    public TypefaceCallbackRunnable(AppUtils callback, Typeface typeface, int kind) {
        this.callback = callback;
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onTypefaceLoaded(typeface);
    }
}
