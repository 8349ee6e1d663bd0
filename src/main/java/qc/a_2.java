/*
 * Keeps one Handler, fixed at construction, in field a.
 */
package qc;

import android.os.Handler;

/** The handler the live-chat monitoring hands its results over on. */
public final class a_2 {

    public final Handler a;

    public a_2(Handler handler) {
        this.a = handler;
    }
}
