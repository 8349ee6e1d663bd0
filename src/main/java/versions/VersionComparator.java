/*
 * Static members only.
 */
package versions;

import java.util.Arrays;
import java.util.List;

import text.PatternHolder;

/** Version strings such as "5.18.0": their form, and their dot-separated parts. */
public final class VersionComparator {

    public static final PatternHolder VERSION_PATTERN = new PatternHolder("[0-9]+(\\.[0-9]+)*");

    public static List<String> split(String version) {
        // Splits on literal dots, so "5.18.0" gives [5, 18, 0]; trailing empty parts are dropped
        // and the list has a fixed size.
        return Arrays.asList(version.split("\\."));
    }
}
