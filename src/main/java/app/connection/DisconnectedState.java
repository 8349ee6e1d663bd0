package app.connection;

import events.ConnectionEvent;
import events.Event;
import state.State;

/** No connection. A finished connection step starts connecting. */
public class DisconnectedState implements State {

    public final ConnectionStateMachine machine;
    public final String name;

    public DisconnectedState(ConnectionStateMachine machine, String name) {
        this.machine = machine;
        this.name = name;
    }

    @Override
    public void onEnter() {
        machine.lastTransitionTime = System.currentTimeMillis();
    }

    @Override
    public void onExit() {
    }

    @Override
    public void visit(Event event) {
        if (event instanceof ConnectionEvent) {
            machine.dispatch(machine.connectingState, event);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
