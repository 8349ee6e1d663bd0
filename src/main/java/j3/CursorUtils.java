/*
 * The finally block closes the cursor even when moveToFirst or getString throws, so callers must
 * not use it afterwards.
 */
package j3;

import android.database.Cursor;

/** Reads a cursor's single value. */
public final class CursorUtils {

    /** Column 0 of the first row, or dflt when there is no row; the cursor is closed. */
    public static String readString(Cursor cursor, String dflt) {
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : dflt;
        } finally {
            cursor.close();
        }
    }
}
