/*
 * Holds two public int constants copied from R.string fields, so scheduler code can reference them
 * here.
 */
package scheduler;

import com.evtario.sportpesa.casino.tz.R;

public final class StringIds {

    public static final int lp_appointment_time_format = R.string.lp_appointment_time_format;
    public static final int lp_appointment_header_date_format = R.string.lp_appointment_header_date_format;
}
