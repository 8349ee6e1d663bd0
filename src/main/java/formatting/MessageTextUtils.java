/*
 * Picks a date header label and checks text for markdown links.
 */
package formatting;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtario.sportpesa.casino.tz.R;

import infra.DateUtils;
import markdown.MarkdownLinkParser;

/** Texts of the conversation's rows. */
public final class MessageTextUtils {

    /** "Today", "Yesterday", else the date. */
    public static String formatDateHeader(Context context, long time) {
        // Today is checked first; older dates use the device's long date format in its locale.
        if (DateUtils.isToday(time)) {
            return context.getString(R.string.lp_today);
        }
        if (DateUtils.isYesterday(time)) {
            return context.getString(R.string.lp_yesterday);
        }
        return DateFormat.getLongDateFormat(context).format(time);
    }

    public static boolean hasMarkdownLinks(String text) {
        // find matches a link anywhere in the text, and null gives false.
        return text != null && MarkdownLinkParser.LINK.matcher(text).find();
    }
}
