// Stand-in for the platform services availability check, which no registry serves.
package app.playservices;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the platform services app is installed in at least a given version: 0 yes, 1 missing, 2 too old. */
public final class PlayServicesUtil {

    public static int checkAvailability(Context context, int minVersion) {
        try {
            long installed = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
            return installed >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
