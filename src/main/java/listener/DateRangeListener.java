/*
 * Both methods receive Calendar objects; the range call passes the start first, then the end.
 */
package listener;

import java.util.Calendar;

/** Hears the calendar's picks: the first end of a range, then the whole range. */
public interface DateRangeListener {

    void onDateSelected(Calendar calendar);

    void onDateRangeSelected(Calendar calendarStart, Calendar calendarEnd);
}
