/*
 * Always throws an IllegalArgumentException that names the value's runtime class.
 */
package app.util;

/** Failures of checks on values. */
public final class Checks {

    /** Throws for a value of a type the caller cannot handle. */
    public static void throwUnsupported(Object value) {
        // For throwUnsupported(5) the message is "Unsupported type: java.lang.Integer", and null
        // gives "Unsupported type: null".
        throw new IllegalArgumentException("Unsupported type: " + (value == null ? "null" : value.getClass().getName()));
    }
}
