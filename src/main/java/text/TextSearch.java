/*
 * Substring check that gives false instead of throwing when either argument is null.
 */
package text;

/** Text lookups of the messaging layer. */
public final class TextSearch {

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }
}
