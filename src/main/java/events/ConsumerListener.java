/*
 * Keeps a fixed reference to the EventStore it was built with.
 */
package events;

/** Listens to the consumer for the event store the events are kept in. */
public final class ConsumerListener {

    public final EventStore eventStore;

    public ConsumerListener(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
