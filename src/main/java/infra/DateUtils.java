/*
 * Compares calendar days in the default time zone: both times are moved to midday of their day,
 * and the difference is divided by a day's milliseconds. Days in the future give negative counts.
 */
package infra;

import java.util.Calendar;

/** Whether a time (ms) falls on today or yesterday, here. */
public final class DateUtils {

    public static boolean isToday(long time) {
        return daysAgo(time) == 0;
    }

    public static boolean isYesterday(long time) {
        return daysAgo(time) == 1;
    }

    static long daysAgo(long time) {
        return (startOfDay(System.currentTimeMillis()) - startOfDay(time)) / 86400000L;
    }

    static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Example: a time of 23:00 yesterday, checked at 08:00 today, gives two noons one day
        // apart, so daysAgo is 1.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
