/*
 * Callback with two events: bounds given as two long values, and a separate reset signal.
 */
package bk;

/** Hears a list's bounds and its reset to empty. */
public interface EmptyStateListener {

    void onBounds(long first, long last);

    void onReset();
}
