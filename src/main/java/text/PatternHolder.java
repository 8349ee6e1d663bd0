/*
 * Compiles the regex once, when built; an invalid regex throws PatternSyntaxException from the
 * constructor.
 */
package text;

import java.util.regex.Pattern;

/** A compiled pattern, kept for repeated matching. */
public final class PatternHolder {

    public final Pattern pattern;

    public PatternHolder(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
