/*
 * A shared static slot for one pending unread-count request and its busy flag.
 */
package ac;

import app.datepicker.PendingRequest;

/** The unread-count request in flight. */
public final class RequestState {

    public static PendingRequest request;
    public static boolean inProgress;
}
