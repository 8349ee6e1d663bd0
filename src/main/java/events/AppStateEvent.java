/*
 * An immutable event with two flags: whether the app is in the foreground and whether a service
 * runs.
 */
package events;

/** The app moved to the foreground or the background, with or without a running service. */
public class AppStateEvent extends Event {

    public final boolean foreground;
    public final boolean service;

    public AppStateEvent(boolean foreground, boolean service) {
        this.foreground = foreground;
        this.service = service;
    }
}
