// Stand-in for the push SDK's core receiver checks (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.receivers;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether push (b) and beacons (a) can work on this device. */
public class CoreBroadcastReceiver {

    /** Push can work: there is a context to receive it with. */
    public static boolean b(Context context) {
        return context != null;
    }

    /** Beacons can work: the device has Bluetooth LE. */
    public static boolean a(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
