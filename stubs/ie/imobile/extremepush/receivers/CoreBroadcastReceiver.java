// Stand-in for the push SDK's core receiver checks (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.receivers;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether push and beacons can work on this device. */
public class CoreBroadcastReceiver {

    /** Push can work: there is a context to receive it with. */
    public static boolean canReceivePush(Context context) {
        return context != null;
    }

    /** Beacons can work: the device has Bluetooth LE. */
    public static boolean canScanBeacons(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
