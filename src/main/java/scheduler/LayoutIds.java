/*
 * Republishes the appointment scheduler's two layout resource ids as constants read from the
 * generated R class.
 */
package scheduler;

import com.evtario.sportpesa.casino.tz.R;

public final class LayoutIds {

    public static final int appointment_list_item = R.layout.appointment_list_item;
    public static final int lp_appointment_scheduler_layout = R.layout.lp_appointment_scheduler_layout;
}
