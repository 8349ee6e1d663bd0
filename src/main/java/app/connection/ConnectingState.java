/*
 * onEnter stamps lastConnectTime and starts a list of steps, and each ConnectionEvent advances
 * that list. When runNext has nothing left, the machine records the flow, resets the retry count
 * and moves to the connected state that matches foreground and service. An error clears running
 * and, within the limit, posts a ConnectEvent after retryDelay; its arrival restarts the list.
 */
package app.connection;

import java.util.List;

import events.AppStateEvent;
import events.ConnectErrorEvent;
import events.ConnectEvent;
import events.ConnectionEvent;
import events.DisconnectEvent;
import events.Event;
import logging.Logger2;
import network.ConnectError;
import network.ErrorDetails;
import state.State;

/**
 * Connection steps are running: the full flow while the brand needs it, else the short one, each
 * step after the one before succeeded. When all are done the machine is connected (in the state
 * for where the app is) and runs the connected steps. A failure is retried after the retry
 * policy's back-off, up to its limit, then reported, and the machine is disconnected.
 */
public class ConnectingState implements State {

    public final ConnectionStateMachine machine;
    public final String name;

    public ConnectingState(ConnectionStateMachine machine, String name) {
        this.machine = machine;
        this.name = name;
    }

    @Override
    public void onEnter() {
        machine.lastConnectTime = System.currentTimeMillis();
        start();
    }

    public void start() {
        // The flag is read afresh on each start, so a flag set by an earlier error takes effect on
        // the retry.
        ConnectionParams params = machine.connectionParams.getCache().get();
        machine.runTasks((List) (params.fullFlowRequired ? machine.components.listItems : machine.components.retryItems));
    }

    @Override
    public void onExit() {
        machine.lastTransitionTime = System.currentTimeMillis();
    }

    @Override
    public void visit(Event event) {
        if (event instanceof ConnectionEvent) {
            // While runNext returns true, the state stays put and waits for the next event.
            if (machine.runNext()) {
                return;
            }
            ConnectionStateMachine.updateFullConnectionFlag(machine, machine.brandId,
                    ((ConnectionEvent) event).fullFlow == 0);
            machine.retryCount = 0;
            machine.transitionTo(machine.connectedState());
            // stateList starts only after the transition, so the connected steps run in the new
            // state.
            machine.runTasks(machine.stateList);
        } else if (event instanceof ConnectErrorEvent) {
            ConnectErrorEvent error = (ConnectErrorEvent) event;
            machine.running = null;
            if (error.code != null) {
                // The token or the guest expired: the next try authenticates again.
                machine.connectionParams.getCache().get().fullFlowRequired = true;
            }
            // The count from nextRetryCount is checked against maxRetries. Below it, a retry is
            // posted; otherwise the error is reported.
            if (ConnectionStateMachine.nextRetryCount(machine) < machine.retryPolicy.maxRetries) {
                long delay = machine.retryDelay(machine.retryCount);
                Logger2.warn("ConnectionStateMachine", "Connection failed (" + error.exception + "), retry "
                        + machine.retryCount + " in " + delay + " ms");
                // Kept in machine.retry so a DisconnectEvent can remove it before it fires.
                machine.retry = () -> machine.post(new ConnectEvent());
                machine.handler.eventHandler.postDelayed(machine.retry, delay);
                return;
            }
            // Reset so a later connect attempt starts with the full number of retries.
            machine.retryCount = 0;
            // Missing parts are filled in. No connectError means AUTHENTICATION, and no details
            // means details built from the code's text, such as "null" when the code is absent.
            ConnectionStateMachine.notifyConnectError(machine,
                    error.connectError != null ? error.connectError : ConnectError.AUTHENTICATION,
                    error.details != null ? error.details : new ErrorDetails(String.valueOf(error.code)),
                    machine.brandId);
            machine.transitionTo(machine.disconnectedState);
        } else if (event instanceof ConnectEvent) {
            if (machine.running == null) {
                // Restarts only when nothing is running, as when the delayed retry arrives after
                // an error cleared running. A ConnectEvent during a run is ignored.
                start();
            }
        } else if (event instanceof AppStateEvent) {
            // Only recorded here; connectedState() reads these values when the steps finish.
            machine.foreground = ((AppStateEvent) event).foreground;
            machine.service = ((AppStateEvent) event).service;
        } else if (event instanceof DisconnectEvent) {
            machine.running = null;
            // Cancels a retry still waiting in the handler, so it cannot reopen the connection.
            machine.handler.eventHandler.removeCallbacks(machine.retry);
            ConnectionStateMachine.enterDisconnecting(machine);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
