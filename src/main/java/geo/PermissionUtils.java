/*
 * Returns true when either location permission is granted; fine or coarse alone is enough.
 */
package geo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may read the location. */
public final class PermissionUtils {

    public static boolean hasLocationPermission(Context context) {
        // Context.checkSelfPermission needs API 23 or later.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
