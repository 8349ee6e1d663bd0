/*
 * Immutable holder that keeps one reference to the main screen, typed as Object.
 */
package casino;

/** Holds the main screen for a click that opens one of its profile pages (ClickDispatcher 6). */
public final class CasinoActivityHolder {

    public final Object mainActivity;

    public CasinoActivityHolder(Object mainActivity) {
        this.mainActivity = mainActivity;
    }
}
