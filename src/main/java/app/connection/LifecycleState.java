package app.connection;

import events.Event;
import state.State;

/**
 * Parent of connected states (foreground ones here): it groups them and takes no event itself.
 */
public class LifecycleState implements State {

    public final ConnectionStateMachine machine;
    public final String name;

    public LifecycleState(ConnectionStateMachine machine, String name) {
        this.machine = machine;
        this.name = name;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void visit(Event event) {
    }

    @Override
    public String toString() {
        return name;
    }
}
