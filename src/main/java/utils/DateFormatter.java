/*
 * One static formatter that goes from DateTime through its Calendar.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import dates.DateTime;

/** Dates as the screens show them. */
public final class DateFormatter {

    /** For example "05 Mar 2024". */
    public static String format(DateTime date) {
        // The month name follows the default locale; a new SimpleDateFormat is made on each call
        // because the class is not thread-safe.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date.toCalendar().getTime());
    }
}
