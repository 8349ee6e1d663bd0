/*
 * Immutable, serializable value pairing a LocalDate with an int position code; equals and hashCode
 * cover both fields, and toString shows the position through d_2.dayPositionName.
 */
package app.calendar;

import a3.h_2;

import com.wdullaer.materialdatetimepicker.time.d_2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.time.LocalDate;

public final class CalendarDay implements Serializable {

    public final LocalDate date;
    public final int position;

    public CalendarDay(LocalDate date, int position) {
        // The position code goes to h_2.w with its parameter name before either field is set.
        h_2.w(position, "position");
        this.date = date;
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof CalendarDay))
            return false;

        CalendarDay that = (CalendarDay) other;

        if (!Intrinsics.areEqual(date, that.date)) {
            return false;
        }
        // A day with the same date but a different position code is not equal.
        return position == that.position;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: the date hash times 31, plus the value s.h_2.b
        // gives for the position.
        int result = date.hashCode() * 31;
        return s.h_2.b(position) + result;
    }

    @Override
    public final String toString() {
        return "CalendarDay(date=" + date + ", position=" + d_2.dayPositionName(position) + ")";
    }
}
