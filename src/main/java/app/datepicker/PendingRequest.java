package app.datepicker;

/** A request that waits for its answer. */
public final class PendingRequest {
}
