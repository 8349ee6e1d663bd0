/*
 * Passes a click on a calendar date view to the owning WeekPagerAdapter's selectDate, with the Day
 * and date view captured when the listener was built.
 */
package app.appointments;

import android.view.View;

import com.evdedex.lpappointmentscheduler.models.Day;
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView;

/**
 * ClickListener for calendar date views
 */
public final class DateClickListener implements View.OnClickListener {
	public final Day day;
	public final LPAppointmentDateView dateView;
	public final WeekPagerAdapter owner;

	public DateClickListener(Day day, LPAppointmentDateView dateView, WeekPagerAdapter owner) {
		this.day = day;
		this.dateView = dateView;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.selectDate(this.day, this.dateView);
	}
}
