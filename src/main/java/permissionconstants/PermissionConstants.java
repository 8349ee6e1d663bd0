/*
 * Holds the storage read and write permissions as one array, so callers request or check them
 * together.
 */
package permissionconstants;

import android.Manifest;

public final class PermissionConstants {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
