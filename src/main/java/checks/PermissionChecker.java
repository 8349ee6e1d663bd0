/*
 * Decides on the splash screen whether the update can be downloaded now or storage access must be
 * requested first. The kind of request depends on the Android version.
 */
package checks;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;

import permissionconstants.PermissionConstants;
import storageaccess.StorageAccessChecker;

/** Storage access for the in-house update. */
public final class PermissionChecker {

    /**
     * Starts the update download when the app may write to storage; otherwise asks for it (all
     * files access from Android 11, the storage permissions before). The splash screen downloads
     * once the access is granted.
     */
    public static void checkPermissions(SplashActivity activity) {
        if (StorageAccessChecker.isGranted(activity)) {
            activity.downloadUpdate();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.requestAllFilesAccess();
        } else {
            // Request code 1 comes back in the activity's permission result callback, so that
            // callback can tell this request apart.
            ActivityCompat.requestPermissions(activity, PermissionConstants.STORAGE_PERMISSIONS, 1);
        }
    }
}
