/*
 * A connected state that handles disconnects and connection errors itself and passes every other
 * event to its parent. Entering or leaving also enters or leaves the parent, so the parent's hooks
 * run for each move of a child.
 */
package app.connection;

import events.ConnectErrorEvent;
import events.DisconnectEvent;
import events.Event;
import state.State;

/**
 * Connected, under a foreground or background parent; rank orders the four connected states
 * (3 = foreground, 0 = background service).
 */
public class ConnectedState implements State {

    public final ConnectionStateMachine machine;
    public final LifecycleState parent;
    public final String name;
    public final String tag;
    public final int rank;

    public ConnectedState(ConnectionStateMachine machine, LifecycleState parent, String name, String tag,
            int rank) {
        this.machine = machine;
        this.parent = parent;
        this.name = name;
        this.tag = tag;
        this.rank = rank;
    }

    @Override
    public void onEnter() {
        parent.onEnter();
        // Passes "BROADCAST_CONNECTED" to e_2.Z0 after the parent has entered.
        com.wdullaer.materialdatetimepicker.time.e_2.Z0("BROADCAST_CONNECTED");
    }

    @Override
    public void onExit() {
        parent.onExit();
    }

    @Override
    public void visit(Event event) {
        if (event instanceof DisconnectEvent) {
            machine.running = null;
            // running is cleared before the disconnecting steps begin.
            ConnectionStateMachine.enterDisconnecting(machine);
        } else if (event instanceof ConnectErrorEvent) {
            ConnectErrorEvent error = (ConnectErrorEvent) event;
            ConnectionStateMachine.notifyConnectError(machine, error.connectError, error.details,
                    error.brandName);
            // Goes straight to disconnected without the closing steps, after the error has been
            // reported with the event's details and brand.
            machine.transitionTo(machine.disconnectedState);
        } else {
            parent.visit(event);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
