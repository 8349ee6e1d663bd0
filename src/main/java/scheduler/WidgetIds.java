/*
 * Copies the scheduler's view ids from the generated R class into constants, so scheduler code
 * reads every id from one place. The values are taken once, when the class is initialised. The
 * names are kept exactly as in R: the list row's ids have no prefix, and the scheduler screen's
 * ids start with lp_appointment. Renaming a view in the layout means renaming its constant here
 * too.
 */
package scheduler;

import com.evtario.sportpesa.casino.tz.R;

/** Ids of the appointment scheduler's views. */
public final class WidgetIds {

    public static final int appointmentDescription = R.id.appointmentDescription;
    public static final int appointmentImage = R.id.appointmentImage;
    public static final int appointmentTime = R.id.appointmentTime;
    public static final int appointmentTitle = R.id.appointmentTitle;
    public static final int constraintFlow = R.id.constraintFlow;
    public static final int lp_appointment_title = R.id.lp_appointment_title;
    public static final int lp_appointment_week_view = R.id.lp_appointment_week_view;
    public static final int lp_appointment_week_date = R.id.lp_appointment_week_date;
    public static final int lp_appointment_header_date = R.id.lp_appointment_header_date;
    public static final int lp_appointment_list = R.id.lp_appointment_list;
    public static final int lp_appointment_confirm = R.id.lp_appointment_confirm;
}
