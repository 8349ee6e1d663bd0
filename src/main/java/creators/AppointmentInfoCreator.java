/*
 * Rebuilds LPAppointmentInfo objects from a Parcel through LPAppointmentInfo's Parcel constructor,
 * and makes typed arrays of them for Android's parcelling.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo;

public final class AppointmentInfoCreator implements Parcelable.Creator<LPAppointmentInfo> {

    @Override
    public LPAppointmentInfo createFromParcel(Parcel parcel) {
        return new LPAppointmentInfo(parcel);
    }

    @Override
    public LPAppointmentInfo[] newArray(int size) {
        return new LPAppointmentInfo[size];
    }
}
