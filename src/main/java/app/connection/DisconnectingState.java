/*
 * Closing counterpart of connecting. onEnter starts resultItems, each ConnectionEvent advances
 * them, and when runNext has nothing left the machine goes to disconnected. Other events,
 * including a new ConnectEvent, are dropped while closing.
 */
package app.connection;

import java.util.List;

import events.ConnectionEvent;
import events.Event;
import state.State;

/** The connection is being closed: the closing steps run, then the machine is disconnected. */
public class DisconnectingState implements State {

    public final ConnectionStateMachine machine;
    public final String name;

    public DisconnectingState(ConnectionStateMachine machine, String name) {
        this.machine = machine;
        this.name = name;
    }

    @Override
    public void onEnter() {
        machine.runTasks((List) machine.components.resultItems);
    }

    @Override
    public void onExit() {
        // Stamped on leaving, once the closing steps have finished.
        machine.lastTransitionTime = System.currentTimeMillis();
    }

    @Override
    public void visit(Event event) {
        if (event instanceof ConnectionEvent && !machine.runNext()) {
            machine.transitionTo(machine.disconnectedState);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
