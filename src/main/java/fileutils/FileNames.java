/*
 * Finds a display name for a file URI the consumer picked.
 */
package fileutils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** Names of the files a consumer picks. */
public final class FileNames {

    /** The name the uri's provider shows for it, else the uri's last path segment. */
    public static String getFileName(Uri uri, Context context) {
        // Only content URIs are queried; other schemes go straight to the last path segment.
        if ("content".equals(uri.getScheme())) {
            // The projection has one column, so index 0 is the display name; try-with-resources
            // closes the cursor and skips a null one.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // A null or empty cursor falls through to the last path segment, which is null for
                // a URI with no path.
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }
}
