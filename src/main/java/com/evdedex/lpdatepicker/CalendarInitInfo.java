/*
 * Parcelable carrier of the picker's start-up options, written and read as string, int, long,
 * long. The parcel constructor has to read the fields in exactly the order that writeToParcel
 * writes them. Otherwise minDate, maxDate and the mode come back shifted or misread.
 */
package com.evdedex.lpdatepicker;

import android.os.Parcel;
import android.os.Parcelable;

import app.datepicker.CalendarInitInfoCreator;

/** What the date picker opens with: its title, selection mode, and the first and last dates to offer. */
public final class CalendarInitInfo implements Parcelable {

    /**
     * Android builds instances from parcels through this field. It has to be public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<CalendarInitInfo> CREATOR = new CalendarInitInfoCreator();

    public final String title;
    /** The selection mode, an unboxed app.datepicker2.SelectionMode: 1 FREE_RANGE, 2 SINGLE, 3 FIXED_RANGE. */
    public final int selectionMode;
    /** In seconds; 0 when not bounded. */
    public final long minDate;
    /**
     * Also in seconds. DatePickerActivity treats any value that is not above 0 as no upper bound.
     */
    public final long maxDate;

    public CalendarInitInfo(String title, int selectionMode, long minDate, long maxDate) {
        this.title = title;
        this.selectionMode = selectionMode;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public CalendarInitInfo(Parcel parcel) {
        // Reads in writeToParcel's order; the two longs are minDate, then maxDate.
        this(parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(selectionMode);
        dest.writeLong(minDate);
        dest.writeLong(maxDate);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
