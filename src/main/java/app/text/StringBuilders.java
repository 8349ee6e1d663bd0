/*
 * Makes a new StringBuilder that starts with the given text; a null start throws
 * NullPointerException.
 */
package app.text;

/** Starts a message to be built from its first part. */
public final class StringBuilders {

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
