/*
 * Pairs the originator's id with a payload holding the event type and chat state.
 */
package notifications;

/** One dialog event: who caused it and what it says. */
public class EventItem {

    public final String originatorId;
    public final Payload payload;

    public EventItem(String originatorId, Object type, Object chatState) {
        this.originatorId = originatorId;
        // The payload is built here, so callers pass its two parts rather than a Payload.
        this.payload = new Payload(type, chatState);
    }

    /** The event's type (an EventType) and, for a chat state event, the state (a ChatState). */
    public static class Payload {
        public final Object type;
        public final Object chatState;

        public Payload(Object type, Object chatState) {
            this.type = type;
            this.chatState = chatState;
        }
    }
}
