/*
 * An immutable report of a finished task: the brand, and the flow flag as 0 or 1.
 */
package events;

/** A connection task finished; fullFlow is 0 when the full connection flow is required, else 1. */
public class ConnectionEvent extends Event {

    public final String brandName;
    public final int fullFlow;

    public ConnectionEvent(String brandName, int fullFlow) {
        this.brandName = brandName;
        this.fullFlow = fullFlow;
    }
}
