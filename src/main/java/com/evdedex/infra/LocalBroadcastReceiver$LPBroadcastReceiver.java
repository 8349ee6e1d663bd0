/*
 * Bridges a LocalReceiverRegistration to Android's broadcast system. The receiver forwards every
 * intent it gets to the registration's listener. The nested Registrar registers and unregisters
 * receivers on the application context held by Infra.instance, marked not exported.
 */
package com.evdedex.infra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import infra.Infra;
import infra.LocalReceiverRegistration;

/**
 * The receiver of one LocalReceiverRegistration: hands each in-app broadcast that matches the
 * registration's filter to its listener. a registers and unregisters it in the app context.
 */
public final class LocalBroadcastReceiver$LPBroadcastReceiver extends BroadcastReceiver {

    public final Registrar a = new Registrar();
    public final LocalReceiverRegistration b;

    public LocalBroadcastReceiver$LPBroadcastReceiver(LocalReceiverRegistration b) {
        this.b = b;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No filtering happens here; matching is left to the IntentFilter given at registration.
        b.listener.onIntentReceived(context, intent);
    }

    /** Registers receivers for the app's own broadcasts only. */
    public static final class Registrar {

        public void b(BroadcastReceiver receiver, IntentFilter filter) {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Infra.instance must
            // already be set.
            ContextCompat.registerReceiver(Infra.instance.appContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        public void d(BroadcastReceiver receiver) {
            // Must receive the same receiver object that was registered, or unregisterReceiver
            // throws IllegalArgumentException.
            Infra.instance.appContext.unregisterReceiver(receiver);
        }
    }
}
