/*
 * Null-safe string length: null gives 0, "abc" gives 3.
 */
package helpers;

public final class StringUtils {

    /** The length of text, 0 for null. */
    public static int length(String text) {
        return text == null ? 0 : text.length();
    }
}
