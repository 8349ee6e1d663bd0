/*
 * The two kinds of connection failure reported to the app.
 */
package network;

/** The kind of a connection failure, as reported to the app. */
public enum ConnectError {
    UNAVAILABLE,
    AUTHENTICATION
}
