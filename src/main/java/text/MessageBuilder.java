/*
 * Static helpers for assembling log and error texts; none of them keeps state.
 */
package text;

/** Starts the text of a log line. */
public final class MessageBuilder {

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /** first, then a number, second and another number, as one text. */
    public static String build(String first, int a, String second, int b) {
        // Plain concatenation with no separators added, e.g. build("page ", 2, " of ", 5) gives
        // "page 2 of 5".
        return first + a + second + b;
    }

    /** Throws the value, which must not be reached, as an unexpected error. */
    public static void throwUnexpected(Object value) {
        // Always throws, so a caller never continues past this call.
        throw new IllegalStateException("Unexpected value: " + value);
    }

    /** A text that starts with first, then second. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
