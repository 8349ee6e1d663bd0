/*
 * Reports one of two outcomes of live-chat initialisation: ready to open, or a network error.
 */
package chatinit;

/** Hears how the live chat's initialisation ended. */
public interface ChatInitCallback {

    /** Initialised: the chat can be opened. */
    void openLiveChat();

    void showNetworkError(Exception exception);
}
