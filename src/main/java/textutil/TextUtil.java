/*
 * True only for a non-null string with at least one character; whitespace counts.
 */
package textutil;

public final class TextUtil {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
