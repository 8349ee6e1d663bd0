package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A calendar day (no time of day). Months run from 1 to 12. */
public final class DateTime {

    public final int year;
    public final int month;
    public final int day;

    /** Today. */
    public DateTime() {
        this(Calendar.getInstance());
    }

    public DateTime(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DateTime(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Reads "yyyy-MM-dd", the form toString writes. */
    public static DateTime parse(String text) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + text, e);
        }
        return new DateTime(calendar);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** This day at midnight. */
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /** The first day of the default transactions period that ends on this day: one week back. */
    public DateTime defaultRangeStart() {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return new DateTime(calendar);
    }

    /** The same day one month back. */
    public DateTime minusOneMonth() {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.MONTH, -1);
        return new DateTime(calendar);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DateTime && ((DateTime) other).year == year && ((DateTime) other).month == month
                && ((DateTime) other).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    /** "yyyy-MM-dd", the form the backend takes. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
