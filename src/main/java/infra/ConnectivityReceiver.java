/*
 * Acts only on CONNECTIVITY_ACTION intents. It reads the current state from NetworkUtils rather
 * than from the intent, and calls e_2.Z0 only when that state differs from the last one seen, so
 * repeated broadcasts with an unchanged state produce a single report. The filter built in the
 * constructor matches just that one action.
 */
package infra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.wdullaer.materialdatetimepicker.time.e_2;

import logging.Logger2;

// Turns connectivity changes into local connected/disconnected broadcasts.
public final class ConnectivityReceiver extends BroadcastReceiver {

  public final IntentFilter filter = new IntentFilter();

  /**
   * Starts false, so a first broadcast while online reports CONNECTION_CONNECTED, but a first one
   * while offline reports nothing.
   */
  public boolean lastConnected;

  public ConnectivityReceiver() {
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      return;
    }

    final boolean isConnected = network.NetworkUtils.isConnected();
    Logger2.instance.debug(TAG, "isConnected " + isConnected);
    Logger2.instance.debug(TAG, "lastConnectionState " + lastConnected);
    if (lastConnected != isConnected) {
      lastConnected = isConnected;
      e_2.Z0(isConnected ? "CONNECTION_CONNECTED" : "CONNECTION_DISCONNECTED");
      Logger2.instance.info(TAG, "Getting broadcast with action " + intent.getAction() + ", connected = " + lastConnected);
    }
  }

  private static final String TAG = "InternetConnectionService";

}
