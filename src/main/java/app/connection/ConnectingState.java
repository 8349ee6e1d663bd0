package app.connection;

import events.ConnectErrorEvent;
import events.ConnectionEvent;
import events.DisconnectEvent;
import events.Event;
import state.State;

/**
 * Connection steps are running. Success moves to the connected foreground state; a failure is
 * retried up to the retry policy's limit, then reported, and the machine is disconnected.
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
    }

    @Override
    public void onExit() {
        machine.lastTransitionTime = System.currentTimeMillis();
    }

    @Override
    public void visit(Event event) {
        if (event instanceof ConnectionEvent) {
            ConnectionStateMachine.updateFullConnectionFlag(machine, machine.brandId,
                    ((ConnectionEvent) event).fullFlow == 0);
            machine.retryCount = 0;
            machine.transitionTo(machine.connectedForegroundState);
        } else if (event instanceof ConnectErrorEvent) {
            ConnectErrorEvent error = (ConnectErrorEvent) event;
            if (ConnectionStateMachine.nextRetryCount(machine) < machine.retryPolicy.maxRetries) {
                return;
            }
            machine.retryCount = 0;
            ConnectionStateMachine.notifyConnectError(machine, error.connectError, error.details,
                    error.brandName);
            machine.transitionTo(machine.disconnectedState);
        } else if (event instanceof DisconnectEvent) {
            ConnectionStateMachine.enterDisconnecting(machine);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
