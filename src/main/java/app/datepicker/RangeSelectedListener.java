/*
 * Reacts to a chosen date range by showing the bottom wrapper, storing both ends on the activity
 * as seconds, and filling the date text views. When info.selectionMode is 1, it reveals the
 * end-date views and the arrow and writes both dates with their weekday names. In any other mode
 * it centres the start views and fills only those. Each date string comes from x_2.formatCalendar,
 * called with the calendar, the string read from StringResources.lp_datepicker_date_text_format,
 * and the activity. Single-date calls to onDateSelected change nothing.
 */
package app.datepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdedex.lpdatepicker.CalendarInitInfo;
import com.evdedex.lpdatepicker.DatePickerActivity;
import com.evdedex.lpappointmentscheduler.views.CustomTextView;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

import binding.DatePickerBinding;
import listener.DateRangeListener;

public final class RangeSelectedListener implements DateRangeListener {
    public final DatePickerBinding binding;
    public final DatePickerActivity activity;
    public final CalendarInitInfo info;

    public RangeSelectedListener(DatePickerBinding binding, DatePickerActivity activity, CalendarInitInfo calendarInitInfo) {
        this.binding = binding;
        this.activity = activity;
        this.info = calendarInitInfo;
    }

    @Override
    public void onDateSelected(Calendar calendar) {
    }

    @Override
    public void onDateRangeSelected(Calendar calendarStart, Calendar calendarEnd) {
        ConstraintLayout bottomWrapper = this.binding.bottomWrapper;
        // Each view read from the binding goes through this Intrinsics check, which throws
        // NullPointerException naming the view if it is null.
        Intrinsics.checkNotNullExpressionValue(bottomWrapper, "bottomWrapper");
        bottomWrapper.setVisibility(View.VISIBLE);
        DatePickerActivity datePickerActivity = this.activity;
        // Selected dates are kept in seconds.
        datePickerActivity.startDateSeconds = calendarStart.getTimeInMillis() / 1000;
        // Integer division drops the milliseconds: 90999 ms becomes 90 s. Both ends are stored
        // whatever the selection mode.
        datePickerActivity.endDateSeconds = calendarEnd.getTimeInMillis() / 1000;
        // When info.selectionMode is 1, both ends show with an arrow between them. Otherwise only the start
        // shows, centred.
        if (this.info.selectionMode == 1) {
            CustomTextView tvEndDate = this.binding.tvEndDate;
            Intrinsics.checkNotNullExpressionValue(tvEndDate, "tvEndDate");
            // Only this branch changes the visibility of the end views and the arrow.
            tvEndDate.setVisibility(View.VISIBLE);
            CustomTextView tvEndDayOfWeek = this.binding.tvEndDayOfWeek;
            Intrinsics.checkNotNullExpressionValue(tvEndDayOfWeek, "tvEndDayOfWeek");
            tvEndDayOfWeek.setVisibility(View.VISIBLE);
            ImageView imgArrow = this.binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(imgArrow, "imgArrow");
            imgArrow.setVisibility(View.VISIBLE);
            CustomTextView tvStartDate = this.binding.tvStartDate;
            Intrinsics.checkNotNullExpressionValue(tvStartDate, "tvStartDate");
            Context context = this.activity;
            int dateFormatRes = StringResources.lp_datepicker_date_text_format;
            String startFormat = context.getString(dateFormatRes);
            Intrinsics.checkNotNullExpressionValue(startFormat, "getString(R.string.lp_datepicker_date_text_format)");
            tvStartDate.setText(x_2.formatCalendar(calendarStart, startFormat, this.activity));
            CustomTextView tvStartDayOfWeek = this.binding.tvStartDayOfWeek;
            Intrinsics.checkNotNullExpressionValue(tvStartDayOfWeek, "tvStartDayOfWeek");
            tvStartDayOfWeek.setText(x_2.dayOfWeekName(calendarStart, this.activity));
            CustomTextView tvEndDate2 = this.binding.tvEndDate;
            Intrinsics.checkNotNullExpressionValue(tvEndDate2, "tvEndDate");
            // The format is read again with the same resource id, so start and end share one
            // format.
            String endFormat = this.activity.getString(dateFormatRes);
            Intrinsics.checkNotNullExpressionValue(endFormat, "getString(R.string.lp_datepicker_date_text_format)");
            tvEndDate2.setText(x_2.formatCalendar(calendarEnd, endFormat, this.activity));
            CustomTextView tvEndDayOfWeek2 = this.binding.tvEndDayOfWeek;
            Intrinsics.checkNotNullExpressionValue(tvEndDayOfWeek2, "tvEndDayOfWeek");
            tvEndDayOfWeek2.setText(x_2.dayOfWeekName(calendarEnd, this.activity));
            return;
        }
        // Reached for every selectionMode other than 1, including 0 and negative values.
        CustomTextView tvStartDate2 = this.binding.tvStartDate;
        Intrinsics.checkNotNullExpressionValue(tvStartDate2, "tvStartDate");
        // Centring happens only in this branch. The mode 1 branch leaves the gravity of the start
        // views unchanged.
        tvStartDate2.setGravity(Gravity.CENTER_HORIZONTAL);
        CustomTextView tvStartDayOfWeek = this.binding.tvStartDayOfWeek;
        Intrinsics.checkNotNullExpressionValue(tvStartDayOfWeek, "tvStartDayOfWeek");
        tvStartDayOfWeek.setGravity(Gravity.CENTER_HORIZONTAL);
        CustomTextView tvStartDate3 = this.binding.tvStartDate;
        Intrinsics.checkNotNullExpressionValue(tvStartDate3, "tvStartDate");
        String startFormat = this.activity.getString(StringResources.lp_datepicker_date_text_format);
        Intrinsics.checkNotNullExpressionValue(startFormat, "getString(R.string.lp_datepicker_date_text_format)");
        // Only the start calendar is shown here, although calendarEnd was still stored in
        // endDateSeconds above.
        tvStartDate3.setText(x_2.formatCalendar(calendarStart, startFormat, this.activity));
        CustomTextView tvStartDayOfWeek2 = this.binding.tvStartDayOfWeek;
        Intrinsics.checkNotNullExpressionValue(tvStartDayOfWeek2, "tvStartDayOfWeek");
        tvStartDayOfWeek2.setText(x_2.dayOfWeekName(calendarStart, this.activity));
    }
}
