/*
 * Rejects a missing enum passed as an int: only the value 0 fails, and it throws a
 * NullPointerException that names the parameter.
 */
package a3;

/** Checks of unboxed enums, whose 0 stands for null. */
public final class h_2 {

    /** Throws when the unboxed enum value named name is null. */
    public static void w(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
