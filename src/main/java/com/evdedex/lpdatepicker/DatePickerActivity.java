/*
 * Reads a CalendarInitInfo from the intent, turns its second-based bounds into Calendars, and
 * configures the calendar view with style, mode, bounds and a range listener. It then picks the
 * month to open on and fills the month spinner with only the reachable months of that year. It
 * selects the spinner entry that matches the month the calendar opens on. The style is assigned
 * before setCurrentMonth, because building a month reads it for every cell.
 */
package com.evdedex.lpdatepicker;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import androidx.appcompat.app.x_2;
import app.appointments.ClickHandler;
import app.datepicker.MonthSpinnerListener;
import app.datepicker.RangeSelectedListener;
import app.datepicker2.ConfigurableHandler;
import binding.DatePickerBinding;
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;

/**
 * The date-range picker: a month spinner (the months of the shown year from minDate to maxDate) over
 * a month's calendar; the picked range shows at the
 * bottom, and Confirm returns its start and end in seconds (RESULT_START_DATE_IN_SECONDS,
 * RESULT_END_DATE_IN_SECONDS), Cancel nothing.
 */
public class DatePickerActivity extends AppCompatActivity {

    public static final String EXTRA_CALENDAR_INIT_INFO = "EXTRA_CALENDAR_INIT_INFO";

    /** The picked start and end, in seconds. */
    public long startDateSeconds;
    public long endDateSeconds;
    /** The months the spinner offers. */
    public List<String> spinnerMonths = new ArrayList<>();
    /** The month shown. */
    public Calendar shownMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a CalendarInitInfo under this key, because every later step reads
        // from it.
        CalendarInitInfo info = getIntent().getParcelableExtra(EXTRA_CALENDAR_INIT_INFO);
        DatePickerBinding binding = DatePickerBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.tvTitle.setText(info.title);
        LPDateRangeCalendarView calendarView = binding.calendarView;
        // Assigned before setCurrentMonth, which reads the style for every cell it builds.
        calendarView.style = new ConfigurableHandler(0).createCalendarStyle(this);
        calendarView.selectionMode = info.selectionMode;
        // A bound of 0 or less becomes null, which the calendar view treats as unbounded.
        calendarView.minDate = info.minDate > 0 ? calendar(info.minDate) : null;
        calendarView.maxDate = info.maxDate > 0 ? calendar(info.maxDate) : null;
        calendarView.listener = new RangeSelectedListener(binding, this, info);

        // Opens on minDate's month when minDate lies in the future, and on today's month
        // otherwise. The clone keeps the day change below from moving the view's minDate.
        shownMonth = calendarView.minDate != null && calendarView.minDate.after(Calendar.getInstance()) ? (Calendar) calendarView.minDate.clone() : Calendar.getInstance();
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        // getMonths returns thirteen entries so that calendars with a thirteenth month fit;
        // subList keeps the first twelve.
        List<String> months = Arrays.asList(new DateFormatSymbols(x_2.getLocale(this)).getMonths()).subList(0, 12);
        // First offered month is minDate's month when minDate falls in the shown year, else
        // January (0). For example, minDate on 10 March of that year gives 2.
        int first = calendarView.minDate != null && calendarView.minDate.get(Calendar.YEAR) == shownMonth.get(Calendar.YEAR) ? calendarView.minDate.get(Calendar.MONTH) : 0;
        // Last offered month is maxDate's month in the same year, else December (11). For example,
        // maxDate in August gives 7.
        int last = calendarView.maxDate != null && calendarView.maxDate.get(Calendar.YEAR) == shownMonth.get(Calendar.YEAR) ? calendarView.maxDate.get(Calendar.MONTH) : 11;
        // subList's end is exclusive, hence last + 1. For example, first 2 and last 7 give March
        // through August, six entries.
        spinnerMonths.addAll(months.subList(first, last + 1));
        binding.monthSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerMonths));
        // The trimmed list starts at month first, so positions are offset by it. For example,
        // April (3) with first 2 selects position 1.
        binding.monthSpinner.setSelection(shownMonth.get(Calendar.MONTH) - first);
        // The listener receives the full twelve-name list and not the trimmed spinnerMonths.
        binding.monthSpinner.setOnItemSelectedListener(new MonthSpinnerListener(binding, months, this));
        calendarView.setCurrentMonth(shownMonth);

        binding.btnConfirm.setOnClickListener(new ClickHandler(binding, this, null, 1));
        binding.btnCancel.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /**
     * Turns seconds into a Calendar in the default zone. For example, 86400 becomes 86,400,000 ms,
     * one day after the epoch.
     */
    static Calendar calendar(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar;
    }
}
