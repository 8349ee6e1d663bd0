/*
 * Copies four colour resource ids from the app's R class under their own names; they are ids to
 * resolve through resources, not colour values.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

public final class ResColorHeader {

    public static final int calendar_header_light = R.color.calendar_header_light;
    public static final int calendar_header_dark = R.color.calendar_header_dark;
    public static final int fingerprint_pattern_icon_failed = R.color.fingerprint_pattern_icon_failed;
    public static final int pb_horizontal_active = R.color.pb_horizontal_active;
}
