/*
 * A single static field, made when the class loads, around a Handler on the main looper.
 */
package v5;

import android.os.Handler;
import android.os.Looper;

/** Shared handlers of the live-chat monitoring: h hands results to the main thread. */
public final class a_2 {

    public static final qc.a_2 h = new qc.a_2(new Handler(Looper.getMainLooper()));
}
