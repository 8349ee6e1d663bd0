/*
 * Robolectric tests that open the date-range picker the way a conversation does, then drive it by
 * tapping day cells found through their content descriptions. open() attaches a
 * ConversationFragment to a bare FragmentActivity and lets PickerLauncher.open record the Intent
 * it starts. It then builds DatePickerActivity from that Intent, so the picker reads exactly the
 * extras the launcher encoded from the JSON. Each test checks the views, the result code and
 * extras, and the text PickerLauncher.answer makes from that result. Every date is today plus
 * whole days, so the taps and the expected values share one base.
 */
package app.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.x_2;
import androidx.fragment.app.FragmentActivity;

import com.evtario.sportpesa.casino.tz.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.appointments.PickerLauncher;
import app.calendar.CalendarDay;
import com.evdedex.lpdatepicker.CalendarInitInfo;
import com.evdedex.lpdatepicker.DatePickerActivity;
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;

/** The date-range picker, as the conversation opens it for an agent's date picker. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000; as a long it keeps sums such as today
     * + 3 * DAY in long arithmetic.
     */
    static final long DAY = 24 * 3600_000L;
    /**
     * Taken once per test instance, and JUnit makes a new instance for each test, so all taps and
     * expectations in a test use the same base even if the clock moves on while it runs.
     */
    final long today = x_2.startOfDay(System.currentTimeMillis());

    DatePickerActivity open(String json) throws Exception {
        // setup() runs the host through create, start and resume, so its fragment manager accepts
        // the commitNow below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragments.ConversationFragment fragment = new fragments.ConversationFragment();
        // commitNow attaches the fragment synchronously, so PickerLauncher.open gets a fragment
        // already added to the host.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PickerLauncher.open(fragment, new JSONObject(json));
        // Robolectric only records started activities, so the recorded Intent is the one the
        // launcher built, and the next line runs it by hand.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DatePickerActivity.class, started).setup().get();
    }

    /**
     * Walks the view tree depth first and clicks every view whose content description matches. A
     * matching view's children are not visited but its siblings are, so two cells sharing a
     * description would both be clicked. A view with no description compares as the text "null".
     */
    static void tap(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), description);
            }
        }
    }

    /**
     * Builds the content description the calendar cells carry: a two-digit day, the full English
     * month name and a four-digit year, in the default time zone like the Calendar values the
     * tests build.
     */
    static String day(long time) {
        return new java.text.SimpleDateFormat("dd MMMM yyyy", java.util.Locale.US).format(time);
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRangeShowsBothEndsAndConfirmReturnsThemInSeconds() throws Exception {
        DatePickerActivity picker = open("{\"type\":\"datePicker\",\"title\":\"Travel dates\",\"mode\":\"range\"}");
        assertEquals("Travel dates", text(picker, R.id.tvTitle));
        View calendar = picker.findViewById(R.id.calendarView);
        // The first tap only sets the start of a range, so the bottom summary stays hidden.
        tap(calendar, day(today + DAY));
        assertEquals(View.GONE, picker.findViewById(R.id.bottomWrapper).getVisibility());
        // The second tap closes the range, and the summary with its arrow appears.
        tap(calendar, day(today + 3 * DAY));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.bottomWrapper).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.imgArrow).getVisibility());
        // Expected texts use the picker's own format resource, so the test follows that resource
        // rather than a fixed pattern.
        String format = picker.getString(R.string.lp_datepicker_date_text_format);
        assertEquals(x_2.formatDate(today + DAY, format, picker), text(picker, R.id.tvStartDate));
        assertEquals(x_2.formatDate(today + 3 * DAY, format, picker), text(picker, R.id.tvEndDate));
        assertEquals(new java.text.SimpleDateFormat("EEEE").format(today + 3 * DAY), text(picker, R.id.tvEndDayOfWeek));

        picker.findViewById(R.id.btnConfirm).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Extras are in seconds: the start is (today + 86,400,000) / 1000, which is today in
        // seconds plus 86,400. A missing extra would read as 0 and fail.
        assertEquals((today + DAY) / 1000, result.getLongExtra("RESULT_START_DATE_IN_SECONDS", 0));
        assertEquals((today + 3 * DAY) / 1000, result.getLongExtra("RESULT_END_DATE_IN_SECONDS", 0));
        // For RESULT_OK the answer is both formatted dates joined by " - ".
        assertEquals(x_2.formatDate(today + DAY, format, picker) + " - " + x_2.formatDate(today + 3 * DAY, format, picker),
                PickerLauncher.answer(picker, PickerLauncher.REQUEST_DATES, Activity.RESULT_OK, result));
    }

    @Test
    public void aSinglePickShowsTheStartCentredAndAnUnfinishedRangeOrCancelReturnsNothing() throws Exception {
        DatePickerActivity single = open("{\"type\":\"datePicker\",\"title\":\"Day\",\"mode\":\"single\"}");
        tap(single.findViewById(R.id.calendarView), day(today + DAY));
        // In single mode the end date is hidden and the start text is centred; masking with
        // HORIZONTAL_GRAVITY_MASK ignores any vertical gravity bits.
        assertEquals(View.GONE, single.findViewById(R.id.tvEndDate).getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL, ((TextView) single.findViewById(R.id.tvStartDate)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        ArrayList<View> found = new ArrayList<>();
        // Collects the cells described by that day; the check reads only the first, so at least
        // one must exist.
        single.findViewById(R.id.calendarView).findViewsWithText(found, day(today + DAY), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(single.getColor(R.color.lp_datepicker_selected_date_color), ((TextView) found.get(0)).getCurrentTextColor());
        single.findViewById(R.id.btnCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(single).getResultCode());
        // A cancelled picker gives an answer of null.
        assertNull(PickerLauncher.answer(single, PickerLauncher.REQUEST_DATES, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent()));

        // With no mode the picker behaves as a range: one tap leaves it unfinished, and confirm
        // then ends with RESULT_CANCELED.
        DatePickerActivity range = open("{\"type\":\"datePicker\",\"title\":\"Range\"}");
        tap(range.findViewById(R.id.calendarView), day(today + DAY));
        range.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(range).getResultCode());
    }

    @Test
    public void theMonthSpinnerShowsTheMonthAndDaysBeforeTheFirstDateCannotBePicked() throws Exception {
        // January 10 of the current year at today's time of day; minDate below is this time in
        // whole seconds.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(today);
        first.set(Calendar.MONTH, 0);
        first.set(Calendar.DAY_OF_MONTH, 10);
        DatePickerActivity picker = open("{\"type\":\"datePicker\",\"title\":\"Dates\",\"minDate\":" + first.getTimeInMillis() / 1000 + "}");
        Spinner months = picker.findViewById(R.id.monthSpinner);
        // The spinner's positions line up with Calendar's zero-based months, so it opens on the
        // current month.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), months.getSelectedItemPosition());
        months.setSelection(0);
        // The selection listener runs through the main looper, so the looper is idled before the
        // shown month is read.
        shadowOf(Looper.getMainLooper()).idle();
        LPDateRangeCalendarView calendar = picker.findViewById(R.id.calendarView);
        assertEquals(0, calendar.currentMonth.get(Calendar.MONTH));
        Calendar january = (Calendar) first.clone();
        january.set(Calendar.DAY_OF_MONTH, 1);
        CalendarDay firstShown = calendar.days.get(0);
        // The grid's first cell is a day of January only when January 1 falls on a Sunday;
        // otherwise it is an IN_DATE from the month before, so weeks here start on Sunday.
        assertEquals(january.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? LPDateRangeCalendarView.MONTH_DATE : LPDateRangeCalendarView.IN_DATE,
                firstShown.position);
        // getMonthValue() is one-based, so 1 means January here, while Calendar.MONTH above used
        // 0.
        assertTrue(calendar.days.stream().allMatch(d -> d.position != LPDateRangeCalendarView.MONTH_DATE || d.date.getMonthValue() == 1));
        // January 9 lies before minDate, so the tap selects nothing.
        tap(calendar, day(first.getTimeInMillis() - DAY));
        assertNull(calendar.getStartDate());
        tap(calendar, day(first.getTimeInMillis()));
        // January 10 itself is accepted, and its day of year, 10, confirms the right cell was
        // picked.
        assertEquals(first.get(Calendar.DAY_OF_YEAR), calendar.getStartDate().get(Calendar.DAY_OF_YEAR));
    }
}
