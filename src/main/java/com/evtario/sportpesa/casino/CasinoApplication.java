/*
 * Sets up push messaging when the process starts, and turns app-internal deep-link broadcasts into
 * launches of the main screen. Push settings are created first, given this application as their
 * preference store, and only then restored. reset clears the shared logger state that the main
 * screen's restart depends on.
 */
package com.evtario.sportpesa.casino;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;

import app.push.ActivityHook;
import app.push.PushHandler;
import app.push.PushSettings;
import app.push.XPushActivityCallbacks;
import deeplinks.DeepLinkActions;
import v5.Logger2;

/**
 * The app: sets up push messaging with itself as the host of the screens that pushes open, and
 * opens the main screen with the link that the splash screen hands on.
 */
public class CasinoApplication extends Application implements ActivityHook {

    /**
     * Builds the main-screen intent from the broadcast's extras. An "action" extra takes priority;
     * otherwise a single key/value pair is carried over; with no extras the plain main intent is
     * started.
     */
    public final BroadcastReceiver deepLinkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent link) {
            Bundle extras = link.getExtras();
            Intent main = CasinoMainActivity.buildMainIntent(context);
            // The "action" extra becomes the intent's action and is removed from the copied
            // extras, so it is not passed twice. Example: {action: "x", id: "5"} gives action "x"
            // with extras {id: "5"}.
            if (extras != null && extras.containsKey("action")) {
                main.setAction(extras.getString("action"));
                main.putExtras(extras);
                main.removeExtra("action");
            } else if (extras != null && !extras.isEmpty()) {
                // Only the first key the bundle yields is kept, and bundle keys have no defined
                // order, so with several keys which one survives is not fixed. getString returns
                // null for a value that is not a String.
                String key = extras.keySet().iterator().next();
                main = CasinoMainActivity.buildIntentWithExtra(context, key, extras.getString(key));
            }
            context.startActivity(main);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The settings object must exist and have its store before restoreConnector reads from it.
        PushHandler.settings = new PushSettings();
        PushHandler.settings.preferenceStore = this;
        PushSettings.restoreConnector(this);
        registerActivityLifecycleCallbacks(new XPushActivityCallbacks());
        // NOT_EXPORTED means only broadcasts sent from within this app reach the receiver.
        ContextCompat.registerReceiver(this, deepLinkReceiver, new IntentFilter(DeepLinkActions.ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Resets the app's shared state before the main screen starts again as a new task. */
    public static void reset() {
        Logger2.monitoringState.initialized = false;
        Logger2.monitoringState.pending = null;
    }
}
