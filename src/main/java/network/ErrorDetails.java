/*
 * Wraps the server's message about a failed connection.
 */
package network;

/** What the server said about a failed connection. */
public class ErrorDetails {

    public final String message;

    public ErrorDetails(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" when no message was given, instead of throwing.
        return String.valueOf(message);
    }
}
