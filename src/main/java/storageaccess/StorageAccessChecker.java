/*
 * On Android 11 (R) and above, access means all-files access through
 * Environment.isExternalStorageManager. Below that, every permission in STORAGE_PERMISSIONS must
 * be granted.
 */
package storageaccess;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import permissionconstants.PermissionConstants;

/** Whether the app may write the downloaded update to shared storage. */
public final class StorageAccessChecker {

    public static boolean isGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // One missing permission is enough to return false; an empty list returns true.
        for (String permission : PermissionConstants.STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
