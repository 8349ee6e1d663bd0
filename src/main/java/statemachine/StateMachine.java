/*
 * process enters initialState when the first event arrives and then hands every event to the
 * current state's visit. dispatch and transitionTo let states move the machine. The old state's
 * onExit always runs before the new state's onEnter.
 */
package statemachine;

import android.support.v4.media.session.j_2;

import events.Event;
import logging.Logger2;
import state.State;

/**
 * Runs events through states. Events posted while a handler is set run one after another on the
 * handler's thread; without one they run on the caller's thread. The first event meets the
 * initial state.
 */
public abstract class StateMachine {

    public final String name;
    public State initialState;
    public State currentState;
    public j_2 handler;

    public StateMachine(String name) {
        this.name = name;
    }

    public void post(final Event event) {
        if (handler != null) {
            // post returns at once; the event is processed when the posted runnable runs.
            handler.eventHandler.post(() -> process(event));
        } else {
            process(event);
        }
    }

    public void process(Event event) {
        if (currentState == null) {
            if (initialState == null) {
                Logger2.warn(name, "No state to take " + event);
                return;
            }
            // Entering here runs initialState's onEnter before the first event is visited.
            transitionTo(initialState);
        }
        currentState.visit(event);
    }

    /** Moves to the state and lets it take the event. */
    public void dispatch(State state, Event event) {
        transitionTo(state);
        // The event goes to state itself, so it still reaches this state even if onEnter moved the
        // machine on.
        state.visit(event);
    }

    public void transitionTo(State state) {
        if (currentState != null) {
            currentState.onExit();
        }
        // Logged before the switch, so the old state still shows; on the first transition it
        // prints null.
        Logger2.debug(name, currentState + " -> " + state);
        currentState = state;
        state.onEnter();
    }
}
