/*
 * Rebuilds CalendarInitInfo objects from a Parcel for Android's Parcelable mechanism and hands all
 * field reading to CalendarInitInfo's Parcel constructor.
 */
package app.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdedex.lpdatepicker.CalendarInitInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarInitInfoCreator implements Parcelable.Creator<CalendarInitInfo> {
    @Override // android.os.Parcelable.Creator
    public CalendarInitInfo createFromParcel(Parcel parcel) {
        // A null parcel throws a Kotlin null-parameter exception before any reading starts.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return new CalendarInitInfo(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public CalendarInitInfo[] newArray(int i) {
        return new CalendarInitInfo[i];
    }
}
