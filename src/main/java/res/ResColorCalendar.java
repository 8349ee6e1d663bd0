/*
 * Two of these are theme attribute ids, resolved against the current theme, while bg_shadow is a
 * plain colour resource id.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

/** The date pickers' theme attributes (colours). */
public final class ResColorCalendar {

    public static final int calendar_color = R.attr.calendar_color;
    public static final int calendar_cancel_color = R.attr.calendar_cancel_color;
    public static final int bg_shadow = R.color.bg_shadow;
}
