/*
 * An eager singleton for the whole process; any caller can read or replace session.
 */
package core;

/** Holds the session of the conversation in use. */
public final class AppRoot {

    private static final AppRoot instance = new AppRoot();

    public Object session;

    public static AppRoot getInstance() {
        return instance;
    }
}
