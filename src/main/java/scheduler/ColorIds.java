/*
 * Copies the appointment scheduler's colour resource ids under their R names: a background and a
 * selected background, plus title and time text colours in plain and selected forms.
 */
package scheduler;

import com.evtario.sportpesa.casino.tz.R;

/** The appointment scheduler's colours. */
public final class ColorIds {

    public static final int lp_appointment_scheduler_background_color = R.color.lp_appointment_scheduler_background_color;
    public static final int lp_appointment_selected_background_color = R.color.lp_appointment_selected_background_color;
    public static final int lp_appointment_title_text_color = R.color.lp_appointment_title_text_color;
    public static final int lp_appointment_time_text_color = R.color.lp_appointment_time_text_color;
    /**
     * The selected variants pair with the plain title and time colours above them.
     */
    public static final int lp_appointment_selected_title_text_color = R.color.lp_appointment_selected_title_text_color;
    public static final int lp_appointment_selected_time_text_color = R.color.lp_appointment_selected_time_text_color;
}
