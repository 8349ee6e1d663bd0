/*
 * Its single method is called once a push message is handled.
 */
package app.push;

/** Hears that a push message was handled. */
public interface MessageCallback {

    void onMessage();
}
