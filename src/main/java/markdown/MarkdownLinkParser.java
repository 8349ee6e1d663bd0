/*
 * Finds [title](url) links in text and rebuilds the text so that each link shows only its title,
 * as a coloured, clickable span. parseLinks records positions and parts that buildSpannable
 * consumes. Both calls must get the same text, and the list must stay in match order.
 */
package markdown;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Markdown links, [title](url), in a message's text. */
public final class MarkdownLinkParser {

    /**
     * The title is one or more characters other than ']'; the url is one or more characters that
     * are neither ')' nor whitespace. So "[a b](x y)" is not a link.
     */
    public static final Pattern LINK = Pattern.compile("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)");

    /** The text's links, in order: each a {start, end, title, url} of the markdown. */
    public static List parseLinks(String text) {
        ArrayList<Object[]> links = new ArrayList<>();
        Matcher matcher = LINK.matcher(text);
        while (matcher.find()) {
            links.add(new Object[] {matcher.start(), matcher.end(), matcher.group(1), matcher.group(2)});
        }
        return links;
    }

    /** The text with each link shown as its title, in the colour, opening its url. */
    public static SpannableStringBuilder buildSpannable(String text, List links, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        for (Object item : links) {
            Object[] link = (Object[]) item;
            // Copies the plain text between the previous link and this one, which needs ascending,
            // non-overlapping positions, as find() yields them.
            builder.append(text, from, (int) (Integer) link[0]);
            int start = builder.length();
            builder.append((String) link[2]);
            builder.setSpan(new URLSpan((String) link[3]), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skips past the markdown, so the brackets and the url never reach the output.
            from = (Integer) link[1];
        }
        // Appends the text after the last link; with no links, the whole text comes back
        // unchanged.
        return builder.append(text, from, text.length());
    }
}
