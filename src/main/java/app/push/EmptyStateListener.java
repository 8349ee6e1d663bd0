/*
 * Takes the badge update when no ClickListener has been set.
 */
package app.push;

/** Counts inbox badge changes where no ClickListener is set. */
public interface EmptyStateListener {

    void onBadgeUpdated();
}
