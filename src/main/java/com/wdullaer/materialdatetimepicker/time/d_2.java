/*
 * Stateless helpers: they register view-state providers in a map keyed by class, write one boolean
 * preference, log debug lines, and turn small state codes into names.
 */
package com.wdullaer.materialdatetimepicker.time;

import android.content.Context;
import android.util.Log;

/** Static helpers. */
public final class d_2 {

    /** Registers the view-state provider of index i for a presenter class. */
    public static void x(int i, java.util.HashMap map, Class c) {
        // HashMap.put replaces any provider already registered for c, so the last call for a class
        // wins.
        map.put(c, new factories.SportsFactory(i));
    }

    /** Registers the auth module's view-state provider of index i for a presenter class. */
    public static void s(int i, java.util.HashMap map, Class c) {
        map.put(c, new recovery.AuthViewStateProvider(i));
    }

    /** Writes one boolean preference. */
    public static void t(Context context, String file, int mode, String key, boolean value) {
        // apply() updates the in-memory value at once and writes the file in the background,
        // without reporting failure.
        context.getSharedPreferences(file, mode).edit().putBoolean(key, value).apply();
    }

    /** Writes a debug log line made of a message and a suffix. */
    public static void w(String message, String suffix, String tag) {
        Log.d(tag, message + suffix);
    }

    /** The name of an unboxed calendar DayPosition (1 InDate, 2 MonthDate, 3 OutDate; 0 null). */
    public static String dayPositionName(int position) {
        // The code is used as the array index, so 2 gives "MonthDate"; any value outside 0 to 3
        // throws ArrayIndexOutOfBoundsException.
        return new String[] {"null", "InDate", "MonthDate", "OutDate"}[position];
    }

    /** The name of an unboxed calendar WeekDayPosition (1 InDate, 2 RangeDate, 3 OutDate; 0 null). */
    public static String weekDayPositionName(int position) {
        return new String[] {"null", "InDate", "RangeDate", "OutDate"}[position];
    }

    /** The name of the survey pane's screen state (enums.ScreenStates). */
    public static String screenStateName(int state) {
        // Every value other than 0 and 1, such as 2 or -1, gives "THANK_YOU".
        return state == 0 ? "DEFAULT" : state == 1 ? "SURVEY" : "THANK_YOU";
    }
}
