/*
 * Receives whatever a connected child does not handle itself. An AppStateEvent records foreground
 * and service, then transitions only when connectedState() now names a different state, so a
 * repeated event does not re-enter the current one. A ConnectionEvent calls runNext and ignores
 * its result, so reaching the end of the connected steps changes nothing.
 */
package app.connection;

import events.AppStateEvent;
import events.ConnectionEvent;
import events.Event;
import state.State;

/**
 * Parent of connected states (foreground ones here): it takes what its children leave. A move of
 * the app goes to the connected state for where the app now is; a finished connected step starts
 * the next one.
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
        if (event instanceof AppStateEvent) {
            machine.foreground = ((AppStateEvent) event).foreground;
            machine.service = ((AppStateEvent) event).service;
            if (machine.currentState != machine.connectedState()) {
                machine.transitionTo(machine.connectedState());
            }
        } else if (event instanceof ConnectionEvent) {
            machine.runNext();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
