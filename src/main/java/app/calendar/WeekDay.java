/*
 * Immutable, serializable value pairing a LocalDate with an int position code, built like
 * CalendarDay but printing its position through d_2.weekDayPositionName; equality needs both date
 * and position to match.
 */
package app.calendar;

import a3.h_2;

import com.wdullaer.materialdatetimepicker.time.d_2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.time.LocalDate;

public final class WeekDay implements Serializable {

    public final LocalDate date;
    public final int position;

    public WeekDay(LocalDate date, int position) {
        // The position code goes to h_2.w with its parameter name before the fields are assigned.
        h_2.w(position, "position");

        this.date = date;
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WeekDay)) return false;

        WeekDay that = (WeekDay) other;

        if (!Intrinsics.areEqual(date, that.date)) {
            return false;
        }
        return position == that.position;
    }

    @Override
    public final int hashCode() {
        // The date hash times 31, plus the s.h_2.b value for the position, so both fields affect
        // the hash.
        int result = date.hashCode() * 31;
        return s.h_2.b(position) + result;
    }

    @Override
    public final String toString() {
        return "WeekDay(date=" + date + ", position=" + d_2.weekDayPositionName(position) + ")";
    }
}
