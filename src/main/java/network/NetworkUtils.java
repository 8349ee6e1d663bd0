/*
 * Watches connectivity for the messaging code. Building an instance registers a
 * ConnectivityReceiver with the app context held by Infra.instance, so Infra must be set up first.
 * The receiver stays registered for that context's life. isConnected answers from the system's
 * current active network.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import infra.ConnectivityReceiver;
import infra.Infra;

/**
 * The messaging code's network monitor; Infra keeps the one in use. Made at init (kind 25), it
 * registers a ConnectivityReceiver in the app context, which turns each change of the network
 * into a CONNECTION_CONNECTED / CONNECTION_DISCONNECTED in-app broadcast.
 */
public class NetworkUtils {

    public final int kind;
    public final ConnectivityReceiver receiver = new ConnectivityReceiver();

    public NetworkUtils(int kind, Object owner) {
        this.kind = kind;
        // RECEIVER_NOT_EXPORTED lets only system broadcasts and this app's own broadcasts reach
        // the receiver.
        ContextCompat.registerReceiver(Infra.instance.appContext, receiver, receiver.filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Whether the device has a connected network now. */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) Infra.instance.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give false.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
