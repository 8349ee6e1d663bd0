/*
 * b returns the int value unchanged as its hash code.
 */
package s;

/** Helpers of unboxed enums. */
public final class h_2 {

    /** The hash code of an unboxed enum value. */
    public static int b(int value) {
        return value;
    }
}
