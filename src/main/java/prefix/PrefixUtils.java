/*
 * Turns digit-string phone prefixes into display labels, one label per prefix and in the same
 * order.
 */
package prefix;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Labels of phone prefixes. */
public final class PrefixUtils {

    /** "+255" for "255", with digits of the given language. */
    public static ArrayList<String> buildPrefixLabels(List<String> prefixes, String language) {
        Locale locale = new Locale(language);
        ArrayList<String> labels = new ArrayList<>();
        for (String prefix : prefixes) {
            // Parsing drops leading zeros and throws NumberFormatException on non-digits; for
            // example "0255" becomes "+255". The locale picks the digit glyphs.
            labels.add(String.format(locale, "+%d", Long.parseLong(prefix)));
        }
        return labels;
    }
}
