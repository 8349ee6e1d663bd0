/*
 * Static wrappers around the AndroidX permission calls: one asks whether to explain a permission,
 * the other whether it is granted.
 */
package permissionrationale;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionRationaleChecker {

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED as an int, not a boolean.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
