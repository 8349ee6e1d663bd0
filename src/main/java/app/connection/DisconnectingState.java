package app.connection;

import events.DisconnectEvent;
import events.Event;
import state.State;

/** The connection is being closed; the close ends in the disconnected state. */
public class DisconnectingState implements State {

    public final ConnectionStateMachine machine;
    public final String name;

    public DisconnectingState(ConnectionStateMachine machine, String name) {
        this.machine = machine;
        this.name = name;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
        machine.lastTransitionTime = System.currentTimeMillis();
    }

    @Override
    public void visit(Event event) {
        if (event instanceof DisconnectEvent) {
            machine.transitionTo(machine.disconnectedState);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
