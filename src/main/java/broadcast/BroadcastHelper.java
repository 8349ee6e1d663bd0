/*
 * Process-wide helper, created lazily by getInstance, that registers and unregisters receivers on
 * the application context. Registration always uses the not-exported flag.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/** Receivers of the push broadcasts inside this app. */
public final class BroadcastHelper {

    private static BroadcastHelper instance;

    public final Context context;

    public BroadcastHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads calling at once still create only one instance.
     */
    public static synchronized BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so no activity is held; the
            // first caller fixes it for the life of the process.
            instance = new BroadcastHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to the receiver.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** A receiver that is not registered (or null) is left alone. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            // The platform throws IllegalArgumentException for an unknown receiver, so
            // unregistering twice is harmless.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // nothing to remove
        }
    }
}
