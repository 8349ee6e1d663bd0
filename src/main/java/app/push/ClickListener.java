/*
 * Its single method is called after the inbox badge changes.
 */
package app.push;

/** Hears that the inbox badge changed. */
public interface ClickListener {

    void onBadgeUpdated();
}
