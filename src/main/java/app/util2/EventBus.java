/*
 * Wraps one Otto Bus that is shared through getInstance(), and ThreadEnforcer.ANY lets any thread
 * register, unregister and post.
 */
package app.util2;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/** The push messages' one bus: objects with @Subscribe methods hear the events posted on it. */
public final class EventBus {

    private static final EventBus instance = new EventBus();

    public final Bus bus = new Bus(ThreadEnforcer.ANY);

    public static EventBus getInstance() {
        return instance;
    }

    /** Registering what is registered already does nothing. */
    public void register(Object subscriber) {
        try {
            bus.register(subscriber);
        } catch (IllegalArgumentException registered) {
            // already hears the bus
        }
    }

    /** Unregistering what is not registered does nothing. */
    public void unregister(Object subscriber) {
        // Otto throws IllegalArgumentException for a subscriber it does not hold, and catching it
        // lets callers unregister without tracking that state.
        try {
            bus.unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // nothing to remove
        }
    }

    public void post(Object event) {
        // Otto hands the event to the subscribers of its type on the posting thread.
        bus.post(event);
    }
}
