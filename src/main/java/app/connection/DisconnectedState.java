/*
 * Idle state. Entering stamps lastTransitionTime, and a ConnectEvent moves to connecting. An
 * AppStateEvent only records foreground and service, so the later connected state matches them.
 * Every other event is dropped.
 */
package app.connection;

import events.AppStateEvent;
import events.ConnectEvent;
import events.Event;
import state.State;

/** No connection. A connect request starts connecting. */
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
        if (event instanceof ConnectEvent) {
            // No steps start here; the connecting state's onEnter starts them.
            machine.transitionTo(machine.connectingState);
        } else if (event instanceof AppStateEvent) {
            machine.foreground = ((AppStateEvent) event).foreground;
            machine.service = ((AppStateEvent) event).service;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
