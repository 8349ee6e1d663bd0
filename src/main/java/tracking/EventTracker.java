package tracking;

/** Tracks the messaging layer's events for its reports. */
public final class EventTracker {
}
