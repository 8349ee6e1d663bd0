/*
 * Holds the events of one notification, in the order they were added.
 */
package notifications;

import java.util.ArrayList;

/** The events of one notification. */
public class EventList {

    public final ArrayList<EventItem> items = new ArrayList<>();
}
