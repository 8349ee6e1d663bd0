/*
 * StateMachine calls onExit and onEnter on each transition, and visit for each event.
 */
package state;

import events.Event;

/** A state of a state machine: entered, given the events that arrive while current, and left. */
public interface State {

    void onEnter();

    void onExit();

    void visit(Event event);
}
