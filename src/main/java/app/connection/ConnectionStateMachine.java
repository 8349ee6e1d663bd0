/*
 * Drives one brand's connection through disconnected, connecting, connected and disconnecting
 * states, starting in disconnected. The constructor builds the tasks through ConnectionComponents,
 * whose listeners post task results back to this machine. It also builds four connected variants
 * under a foreground and a background parent state, and connectedState() picks among them from the
 * foreground and service flags. runTasks and runNext share the running and step fields to start
 * tasks one at a time. retryDelay computes back-off waits from the retry policy, and the static
 * helpers broadcast connect errors, persist the full-flow flag and choose between the
 * disconnecting and disconnected states.
 */
package app.connection;

import java.util.List;

import events.DisconnectEvent;
import appconfig.FeatureFlags;
import infra.FeatureSource;
import logging.Logger2;
import network.ConnectError;
import network.ErrorDetails;
import prefs.Preferences;
import retry.RetryPolicy;
import retry.RetryPolicyBuilder;
import services.ServiceProvider;
import statemachine.StateMachine;

public final class ConnectionStateMachine extends StateMachine {

    public final ServiceProvider connectionParams;
    public final ServiceProvider sessionProvider;
    public final ServiceProvider eventSource;
    public final FeatureSource environment;
    public final RetryPolicy retryPolicy;

    public String brandId;
    /**
     * Read and advanced only through nextRetryCount.
     */
    public int retryCount;
    public long lastTransitionTime;
    public long lastConnectTime;

    public List stateList;
    public List pendingStates;
    public ConnectionComponents components;
    /** Where the app is; the connected state follows it. */
    public boolean foreground = true;
    /**
     * False by default, so with foreground true, connectedState() starts out returning
     * connectedForegroundState.
     */
    public boolean service;
    /** The tasks running now, and the index of the next one. */
    public List running;
    public int step;
    /** The connect retry waiting for its back-off, if any. */
    public Runnable retry;

    public ConnectingState connectingState;
    public DisconnectingState disconnectingState;
    public ConnectedState connectedForegroundState;
    public ConnectedState connectedForegroundServiceState;
    public ConnectedState connectedBackgroundState;
    public ConnectedState connectedBackgroundServiceState;
    public DisconnectedState disconnectedState;

    public ConnectionStateMachine(ServiceProvider connectionParams, ServiceProvider sessionProvider,
            FeatureSource featureConfig, String brandId, ServiceProvider eventSource) {
        super("ConnectionStateMachine");
        this.connectionParams = connectionParams;
        this.brandId = brandId;
        // Built before the states exist and before sessionProvider, environment and eventSource
        // are assigned, yet the task listeners it creates already hold a reference to this
        // machine.
        this.components = new ConnectionComponents(this, connectionParams, brandId);
        // stateList is the same list object as components.sectionItems, so a change through either
        // reference shows in both. In the connection form that list holds registrationTask and
        // riskTask.
        this.stateList = (List) components.sectionItems;

        LifecycleState foregroundState = new LifecycleState(this,
                "ConnectionStateMachine_ForegroundParentState");

        BackgroundParentState backgroundParentState = new BackgroundParentState(this,
                "ConnectionStateMachine_BackgroundParentState");
        connectingState = new ConnectingState(this, "ConnectionStateMachine_ConnectingState");
        disconnectingState = new DisconnectingState(this,
                "ConnectionStateMachine_DisconnectingState");
        // The four connected states differ in parent and in the last number: 3 and 2 under the
        // foreground parent, 1 and 0 under the background parent.
        connectedForegroundState = new ConnectedState(this, foregroundState,
                "ConnectedForegroundState", "ConnectionStateMachine_ConnectedForegroundState",
                3);
        connectedForegroundServiceState = new ConnectedState(this, foregroundState,
                "ConnectedForegroundServiceState",
                "ConnectionStateMachine_ConnectedForegroundServiceState",
                2);
        connectedBackgroundState = new ConnectedState(this, backgroundParentState,
                "ConnectedBackgroundState", "ConnectionStateMachine_ConnectedBackgroundState",
                1);
        connectedBackgroundServiceState = new ConnectedState(this, backgroundParentState,
                "ConnectedBackgroundServiceState",
                "ConnectionStateMachine_ConnectedBackgroundServiceState",
                0);
        disconnectedState = new DisconnectedState(this, "ConnectionStateMachine_DisconnectedState");
        initialState = disconnectedState;

        this.sessionProvider = sessionProvider;
        this.environment = featureConfig;
        this.eventSource = eventSource;

        // maxRetries is 1 here. retryDelay reads the initial delay, multiplier and cap from the
        // policy object, not from this builder.
        RetryPolicyBuilder builder = new RetryPolicyBuilder();
        builder.maxRetries = 1;
        builder.maxDelay = 300000;
        builder.initialDelay = 40000;
        builder.multiplier = 2.0d;
        retryPolicy = new RetryPolicy(builder);
        handler = new android.support.v4.media.session.j_2(name, this);
    }

    /** Runs the tasks one after another: each starts when the one before it has reported success. */
    public void runTasks(List tasks) {
        // The list is kept by reference, not copied, so changes made to it during a run are seen
        // by later runNext calls. An empty list ends at once, leaving running null.
        running = tasks;
        step = 0;
        runNext();
    }

    /** Starts the next task of the running list; false when the list is done. */
    public boolean runNext() {
        // The index advances inside get(step++) before execute runs. A task that reports success
        // synchronously and calls back into runNext therefore starts the next task rather than
        // itself, and if execute throws, the step is still used up.
        if (running == null || step >= running.size()) {
            // Clearing running marks the run finished, so any later runNext also returns false
            // until runTasks is called again.
            running = null;
            return false;
        }
        ((app.tasks.BaseTask) running.get(step++)).execute();
        return true;
    }

    /** The connected state for where the app is: foreground or background, with or without a service. */
    public ConnectedState connectedState() {
        return foreground ? (service ? connectedForegroundServiceState : connectedForegroundState)
                : (service ? connectedBackgroundServiceState : connectedBackgroundState);
    }

    /** The wait before retry n (from 1): the first delay, times the multiplier for each retry before, at most the cap. */
    public long retryDelay(int retry) {
        // Assuming the policy keeps the constructor's builder values: retry 1 gives 40000 × 2^0 =
        // 40000, retry 2 gives 80000 and retry 3 gives 160000. Retry 4 would be 320000 but is cut
        // to the 300000 cap, and retry 0 gives 20000 because the exponent is -1. Math.pow returns
        // a double, and the cast drops any fraction.
        return (long) Math.min(retryPolicy.initialDelay * Math.pow(retryPolicy.multiplier, retry - 1), retryPolicy.maxDelay);
    }

    public static void notifyConnectError(ConnectionStateMachine machine, ConnectError code,
            ErrorDetails details, String brandName) {
        ServiceProvider provider = machine.eventSource;
        // Without an eventSource nothing is broadcast and the method does nothing.
        if (provider != null) {
            provider.services.config.broadcaster.sendError(code, brandName);
            provider.services.config.broadcaster.sendErrorDetails(details, brandName);
            com.wdullaer.materialdatetimepicker.time.e_2.Z0("BROADCAST_CONNECTING_TO_SERVER_ERROR");
        }
    }

    public static void updateFullConnectionFlag(ConnectionStateMachine ctx, String brandId,
            boolean fullFlowRequired) {
        // Looks up the cached params for the brand. The preference is then stored under the
        // cache's own brandId field, not under the argument.
        ConnectionParams cache = ctx.connectionParams.getCache().getParams(brandId);
        if (cache != null) {
            cache.fullFlowRequired = fullFlowRequired;
            Preferences pref = Preferences.getInstance();

            pref.putBoolean("full_connection_flow_required_key", cache.brandId,
                    fullFlowRequired);
        } else {
            // With no cached params nothing is changed or saved; the attempt is only logged with
            // the brand id and the requested flag.
            StringBuilder builder = new StringBuilder();

            builder.append("Failed to get connection params cache - brandId = ");
            builder.append(brandId);
            builder.append(" - isFullConnectionFlowRequired = ");
            builder.append(fullFlowRequired);
            Logger2.instance.error("ConnectionStateMachine", builder.toString());
        }
    }

    public static void enterDisconnecting(ConnectionStateMachine ctx) {
        // The disconnecting state is used only when a session provider exists and the feature flag
        // is on. In every other case the machine goes straight to disconnected, without a
        // DisconnectEvent.
        if (ctx.sessionProvider != null && FeatureFlags.isEnabled()) {
            ctx.dispatch(ctx.disconnectingState, new DisconnectEvent());
        } else {
            ctx.transitionTo(ctx.disconnectedState);
        }
    }

    public static int nextRetryCount(ConnectionStateMachine machine) {
        // Post-increment returns the count before this call, so the first call on a fresh machine
        // returns 0 and leaves retryCount at 1.
        return machine.retryCount++;
    }
}
