/*
 * Formats times with SimpleDateFormat in the first locale of the context's configuration, and
 * finds a day's midnight in the default time zone. A new formatter is created on every call.
 */
package androidx.appcompat.app;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers of the appointment scheduler and the date picker. */
public final class x_2 {

    /** Offset of the first day of the week for the week day titles: 0 Sunday, 1 Monday. */
    public static int firstDayOfWeekOffset = 1;

    /** A slot's time in the given pattern. */
    public static String formatTime(long time, String format, Context context) {
        // formatTime and formatDate do the same work; both use the device's default time zone.
        return new SimpleDateFormat(format, getLocale(context)).format(new Date(time));
    }

    /** A date (a day's key or header) in the given pattern. */
    public static String formatDate(long time, String format, Context context) {
        return new SimpleDateFormat(format, getLocale(context)).format(new Date(time));
    }

    public static String formatCalendar(Calendar calendar, String format, Context context) {
        return formatDate(calendar.getTimeInMillis(), format, context);
    }

    /** The day of the week's full name. */
    public static String dayOfWeekName(Calendar calendar, Context context) {
        // The pattern EEEE gives the full weekday name in the context's locale, for example Monday
        // in English.
        return formatDate(calendar.getTimeInMillis(), "EEEE", context);
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** Midnight of the time's day. */
    public static long startOfDay(long time) {
        // Uses the default time zone. Example: 15:42:07.123 on some day becomes 00:00:00.000 on
        // that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
