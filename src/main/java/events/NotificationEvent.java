/*
 * Does not extend Event, so it has no context, only the originator.
 */
package events;

/** A notification the messaging server sent about a dialog: originator is who caused it. */
public class NotificationEvent {

    public Object originator;

    public NotificationEvent(Object originator) {
        this.originator = originator;
    }
}
