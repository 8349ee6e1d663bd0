/*
 * Draws a month as plain rows of TextViews: a row of weekday titles, then whole Sunday-to-Saturday
 * weeks, with every day recorded in days. Each day of the month is coloured, circled or shaded
 * according to startDate, endDate, minDate and maxDate, and enabled days get a click that calls
 * pick. pick updates the selection, reports it to listener and rebuilds the same month from
 * scratch, so each tap redraws every cell. style and listener have no defaults and must be
 * assigned before setCurrentMonth and before the first tap.
 */
package com.evdedex.lpdatepicker.calendar.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.x_2;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.calendar.CalendarDay;
import com.evdedex.lpdatepicker.calendar.models.LPCalendarStyleAttrImpl;
import listener.DateRangeListener;

/**
 * One month of the date picker, weeks from Sunday: a tap picks the start, a later day the end (a
 * single pick in any mode but 1, free range). Days outside minDate..maxDate are greyed and can't be
 * picked. Each day is described as "dd MMMM yyyy".
 */
public class LPDateRangeCalendarView extends LinearLayout {

    /** Positions of a calendar day (an unboxed DayPosition). */
    public static final int IN_DATE = 1, MONTH_DATE = 2, OUT_DATE = 3;

    /**
     * Read for every cell, so it must be set before the first setCurrentMonth.
     */
    public LPCalendarStyleAttrImpl style;
    /**
     * pick calls it with no null check, so it must be set before any day can be tapped.
     */
    public DateRangeListener listener;
    public int selectionMode = 1;
    public Calendar minDate;
    public Calendar maxDate;
    public Calendar startDate;
    /**
     * Null while a free range has its start but awaits its end.
     */
    public Calendar endDate;
    public Calendar currentMonth;
    /** The days of the weeks shown, with the days of the months before and after. */
    public final List<CalendarDay> days = new ArrayList<>();

    public LPDateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * Clones the month so later changes to the caller's Calendar cannot move it, then discards all
     * rows and days and builds them again.
     */
    public void setCurrentMonth(Calendar month) {
        currentMonth = (Calendar) month.clone();
        removeAllViews();
        days.clear();
        LinearLayout titles = row();
        // Setting DAY_OF_WEEK from Sunday onwards within one week yields the seven names from
        // Sunday to Saturday, whatever the locale's first weekday.
        Calendar weekDay = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            weekDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY + i);
            titles.addView(cell(new SimpleDateFormat("EEE", x_2.getLocale(getContext())).format(weekDay.getTime()), style.weekDayTitleColor, style.weekDayTextSize));
        }
        LocalDate first = LocalDate.of(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1);
        // ISO weekday values run from 1 for Monday to 7 for Sunday, so % 7 counts the days back to
        // the preceding Sunday. A month starting on Wednesday (3) steps back three days, and one
        // starting on Sunday (7 % 7 = 0) steps back none.
        LocalDate date = first.minusDays(first.getDayOfWeek().getValue() % 7);
        // Adds whole weeks until the month's last day has been placed. For example, a 30-day month
        // starting on Sunday gets five rows: 30 month days and 5 out dates.
        while (!date.isAfter(first.plusMonths(1).minusDays(1))) {
            LinearLayout week = row();
            for (int i = 0; i < 7; i++, date = date.plusDays(1)) {
                // Days before the first are IN_DATE and days past the month are OUT_DATE.
                // Comparing month values is enough, because the grid never reaches a full year
                // away.
                CalendarDay day = new CalendarDay(date, date.isBefore(first) ? IN_DATE : date.getMonthValue() == first.getMonthValue() ? MONTH_DATE : OUT_DATE);
                days.add(day);
                week.addView(day(day));
            }
        }
    }

    TextView day(CalendarDay day) {
        // Days outside the month stay as blank cells with no click, which keeps the seven columns
        // aligned.
        if (day.position != MONTH_DATE) {
            return cell("", style.defaultDateColor, style.dateTextSize);
        }
        Calendar calendar = calendar(day.date);
        // Compared by year and day of year, so the time of day does not matter.
        boolean start = startDate != null && same(calendar, startDate), end = endDate != null && same(calendar, endDate);
        // Strict after and before leave out the two ends, which get the circle instead.
        boolean between = startDate != null && endDate != null && calendar.after(startDate) && calendar.before(endDate);
        // minDate is moved to its midnight so that its own day stays enabled. For example, a
        // minDate at 15:00 would otherwise put that day's midnight cell before it. maxDate needs
        // no shift, because that day's midnight is never after a maxDate on the same day.
        boolean enabled = (minDate == null || !calendar.before(start(minDate))) && (maxDate == null || !calendar.after(maxDate));
        // Disabled wins over selected, selected over ranged, and ranged over default.
        TextView cell = cell(String.valueOf(day.date.getDayOfMonth()), !enabled ? style.disableDateColor : start || end ? style.selectedDateColor : between ? style.rangedDateColor : style.defaultDateColor, style.dateTextSize);
        cell.setContentDescription(new SimpleDateFormat("dd MMMM yyyy", x_2.getLocale(getContext())).format(calendar.getTime()));
        if (start || end) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(style.selectedDateCircleColor);
            cell.setBackground(circle);
        } else if (between) {
            cell.setBackgroundColor(style.rangeBgColor);
        }
        if (enabled) {
            // Each listener captures its own cell's Calendar, which becomes startDate or endDate
            // when tapped.
            cell.setOnClickListener(view -> pick(calendar));
        }
        return cell;
    }

    /**
     * In free range, tapping the 5th sets the start, the 9th sets the end, and the 12th begins a
     * new range because an end exists. A day before the start also begins again. Tapping the start
     * day itself ends the range on that same day.
     */
    void pick(Calendar picked) {
        if (selectionMode != 1) {
            startDate = picked;
            endDate = picked;
            listener.onDateRangeSelected(startDate, endDate);
        } else if (startDate == null || endDate != null || picked.before(startDate)) {
            startDate = picked;
            endDate = null;
            listener.onDateSelected(picked);
        } else {
            endDate = picked;
            listener.onDateRangeSelected(startDate, endDate);
        }
        // Rebuilds from currentMonth so that the month shown stays the same and all cells repaint
        // with the new selection.
        setCurrentMonth(currentMonth);
    }

    LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        // Each row is appended when created, which is why the titles must come before the weeks.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    TextView cell(String text, int color, float size) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        // Pixel units, so style sizes are used as given with no scaling.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        cell.setGravity(Gravity.CENTER);
        // Zero width with weight 1 shares the row equally among seven cells. The height is 2.5
        // times the text size, so 40 px text gives 100 px.
        cell.setLayoutParams(new LayoutParams(0, (int) (size * 2.5f), 1));
        return cell;
    }

    static Calendar calendar(LocalDate date) {
        Calendar calendar = Calendar.getInstance();
        // Midnight at the start of the date in the device's default zone.
        calendar.setTimeInMillis(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return calendar;
    }

    /**
     * Drops the time of day by rebuilding the Calendar from its year, month and day.
     */
    static Calendar start(Calendar calendar) {
        return calendar(LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
    }

    static boolean same(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
