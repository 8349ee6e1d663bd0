/*
 * A single public flag that starts false and is set directly by its users.
 */
package status;

/** Whether a piece of work is running; the deferred action of kind 16 (androidx.activity.c_2) clears it. */
public final class StatusTracker {

    public boolean busy;
}
