/*
 * Holds the one view of the week-day layout that code uses, the day-of-month text, looked up by id
 * once in bind.
 */
package databinding;

import android.view.View;

import com.evdedex.lpappointmentscheduler.views.CustomTextView;

import res.R;

/** The views of lp_appointment_week_day_layout. */
public final class LpAppointmentWeekDayLayoutBinding {

    public final CustomTextView dayOfMonthText;

    private LpAppointmentWeekDayLayoutBinding(CustomTextView dayOfMonthText) {
        this.dayOfMonthText = dayOfMonthText;
    }

    public static LpAppointmentWeekDayLayoutBinding bind(View rootView) {
        // findViewById gives null when the root has no view with this id, and the binding then
        // keeps null.
        return new LpAppointmentWeekDayLayoutBinding(rootView.findViewById(R.id.dayOfMonthText));
    }
}
