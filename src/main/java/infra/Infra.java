/*
 * Process-wide holder of shared services, made a singleton by an enum with one constant whose
 * constructor runs once, when the enum class initializes. The constructor prepares a main-looper
 * Handler and the state machine. Other services are either created lazily by the getters or
 * assigned directly to the public fields by the variant 0 InitTask, which also sets appContext and
 * sdkVersion. Code that reads appContext, such as messaging initialization, depends on that step
 * having run first.
 */
package infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import datastore.PreferenceStore;
import app.crypto.DatabaseEncryptionService;
import events.EventStore;
import logging.Logger;
import network.NetworkUtils;
import preferences.ConsumerManager;
import state.AppState;
import infra.statemachine.InfraStateMachine;

public enum Infra {
    instance();

    /**
     * Application context only, set through setContext; null until then.
     */
    public Context appContext;
    public String sdkVersion;

    public Handler mainHandler;

    public AppState appState;
    public DatabaseEncryptionService storageHelper;
    public NetworkUtils networkMonitor;
    public ConsumerManager consumersManager;
    public EventStore eventStore;
    public PreferenceStore preferenceStore;
    public com.google.android.material.bottomappbar.b_2 actionFilter;
    public oj.LogServiceClient loggosClient;
    public events.EventManagerClient eventManager;

    public InfraStateMachine stateMachine = null;

    private Infra() {
        mainHandler = new Handler(Looper.getMainLooper());

        if (stateMachine == null) {
            stateMachine = new InfraStateMachine();
            stateMachine.handler = new android.support.v4.media.session.j_2("InfraStateMachine", stateMachine);
        }
    }

    /**
     * Each getter below creates its component on first call, without locking, and returns the same
     * object afterwards; InitTask keeps any storage helper or preference store a getter already
     * made.
     */
    public final AppState getAppState() {
        if (appState == null) {
            appState = new AppState();
        }
        return appState;
    }

    public final DatabaseEncryptionService getStorage() {
        if (storageHelper == null) {
            storageHelper = new DatabaseEncryptionService();
        }
        return storageHelper;
    }

    public final EventStore getEventStore() {
        if (eventStore == null) {
            eventStore = new EventStore();
        }
        return eventStore;
    }

    public final oj.LogServiceClient getLoggosClient() {
        if (loggosClient == null) {
            loggosClient = new oj.LogServiceClient();
        }
        return loggosClient;
    }

    public final events.EventManagerClient getEventManager() {
        if (eventManager == null) {
            eventManager = new events.EventManagerClient();
        }
        return eventManager;
    }

    /**
     * Not cached here: each call returns the current value of analytics.Analytics.service.
     */
    public final tracking.AnalyticsService getAnalytics() {
        return analytics.Analytics.service;
    }

    public final PreferenceStore getPreferenceStore() {
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore();
        }
        return preferenceStore;
    }

    // True when the state machine's current state equals its ready state.
    public final boolean isStateMachineActive() {
        final InfraStateMachine machine = this.stateMachine;
        return machine != null
                && machine.currentState != null
                && machine.currentState.equals(machine.initializedState);
    }

    /**
     * Queues r on the main thread and returns at once; r never runs inline.
     */
    public final void postToMain(final Runnable r) {
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }

    /**
     * Keeps the application context so the long-lived singleton does not pin a shorter-lived one;
     * a null argument is logged and the previous context stays.
     */
    public final void setContext(final Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        } else {
            Logger.INSTANCE.error("Infra", 80, "setContext: The context cannot be null!");
        }
    }
}
