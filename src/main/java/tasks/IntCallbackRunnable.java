package tasks;

import app.util.AppUtils;

/** Hands a font request's failure code to its font callback. */
public final class IntCallbackRunnable implements Runnable {
    public final AppUtils callback;
    public final int code;
    public final int kind;

    public IntCallbackRunnable(AppUtils callback, int code, int kind) {
        this.callback = callback;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onStatusCode(code);
    }
}
