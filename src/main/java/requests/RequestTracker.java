package requests;

/** Tracks the requests the messaging layer has sent and not yet heard back on. */
public final class RequestTracker {
}
