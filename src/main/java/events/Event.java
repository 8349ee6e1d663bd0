/*
 * Base of the state machine's events; context stays null when the no-argument constructor is used.
 */
package events;

/** Something that happened, posted to a state machine; context is what the states act on. */
public class Event {

    public Object context;

    public Event() {
    }

    public Event(Object context) {
        this.context = context;
    }

    /**
     * Prints only the subclass name, so logs never show the context.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
