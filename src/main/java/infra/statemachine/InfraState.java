/*
 * Base for the infrastructure states: it stores a name, which toString returns, and a log tag.
 * onEnter is empty and final, onExit is empty and may be overridden, and subclasses handle events
 * in visit.
 */
package infra.statemachine;

import events.Event;
import state.State;

public abstract class InfraState implements State {

    public final String name;
    public final String tag;
    @Override
    public final void onEnter() {
    }

    @Override
    public void onExit() {
    }

    public abstract void visit(Event event);

    public InfraState(String stateName, String tag) {
        this.name = stateName;
        this.tag = tag;
    }

    @Override
    public final String toString() {
        return name;
    }
}
