package app.push;

/** Watches the app's activities for the push handler. */
public interface ActivityObserver {
}
