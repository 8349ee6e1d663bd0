/*
 * Starts a picker activity for a structured-content element and turns its result into text. open
 * tags each activity with a request code, and answer later uses that code to tell an appointment
 * slot from a date range.
 */
package app.appointments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.x_2;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import app.datepicker.StringResources;
import com.evdedex.lpappointmentscheduler.LPAppointmentSchedulerActivity;
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot;
import com.evdedex.lpdatepicker.CalendarInitInfo;
import com.evdedex.lpdatepicker.DatePickerActivity;
import scheduler.StringIds;

/**
 * Opens the screen of an agent's structured-content appointment list ("appointmentList": title,
 * firstDayOfTheWeek, slots) or date picker ("datePicker": title, mode "range" or "single", minDate
 * and maxDate in seconds), and turns what was picked into the consumer's answer.
 */
public final class PickerLauncher {

    /**
     * Request codes given to startActivityForResult. answer tells the two pickers' results apart
     * by them, and any other code gives null.
     */
    public static final int REQUEST_APPOINTMENT = 16;
    public static final int REQUEST_DATES = 17;

    public static void open(Fragment fragment, JSONObject element) {
        Context context = fragment.requireContext();
        if ("datePicker".equals(element.optString("type"))) {
            // Mode is 2 only for "single"; "range", any other mode, or none gives 1. A missing
            // minDate or maxDate becomes 0 through optLong.
            CalendarInitInfo info = new CalendarInitInfo(element.optString("title"), "single".equals(element.optString("mode")) ? 2 : 1,
                    element.optLong("minDate"), element.optLong("maxDate"));
            fragment.startActivityForResult(new Intent(context, DatePickerActivity.class).putExtra(DatePickerActivity.EXTRA_CALENDAR_INIT_INFO, info),
                    REQUEST_DATES);
        } else {
            // Any type other than "datePicker", including a missing one, opens the appointment
            // list, which receives the whole element as a JSON string.
            fragment.startActivityForResult(new Intent(context, LPAppointmentSchedulerActivity.class)
                    .putExtra(LPAppointmentSchedulerActivity.EXTRA_APPOINTMENT_LIST, element.toString()), REQUEST_APPOINTMENT);
        }
    }

    /** The answer for a picker's result: the slot's date, time and title, or the picked dates; null when cancelled. */
    public static String answer(Context context, int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or a result with no Intent, yields null.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (requestCode == REQUEST_APPOINTMENT) {
            AppointmentSlot slot = (AppointmentSlot) data.getSerializableExtra(LPAppointmentSchedulerActivity.RESULT_SLOT);
            String time = context.getString(StringIds.lp_appointment_time_format);
            // Builds "<date> <start>" from slot.start. It adds " - <end>" only when end is above
            // 0, and " <title>" only when the title is non-empty. For a slot with no end and an
            // empty title, only the date and start time remain.
            return x_2.formatDate(slot.start, context.getString(StringIds.lp_appointment_header_date_format), context) + " " + x_2.formatTime(slot.start, time, context)
                    + (slot.end > 0 ? " - " + x_2.formatTime(slot.end, time, context) : "") + (slot.title.isEmpty() ? "" : " " + slot.title);
        }
        if (requestCode == REQUEST_DATES) {
            String format = context.getString(StringResources.lp_datepicker_date_text_format);
            // The picker returns seconds, so each value is multiplied by 1000 to get milliseconds:
            // 1700000000 becomes 1700000000000. A missing extra reads as 0.
            String start = x_2.formatDate(data.getLongExtra("RESULT_START_DATE_IN_SECONDS", 0) * 1000, format, context);
            String end = x_2.formatDate(data.getLongExtra("RESULT_END_DATE_IN_SECONDS", 0) * 1000, format, context);
            // When both ends format to the same text, as for a single date, that text is given
            // once instead of as "X - X".
            return start.equals(end) ? start : start + " - " + end;
        }
        return null;
    }
}
