/*
 * Serves settings kept in the private "runtime_settings" preferences file through the
 * content-provider interface. Every call keys on the URI's last path segment only, so the TYPE
 * segment does not change what is read or written. query, insert, update and delete each open the
 * preferences afresh through preferences().
 */
package app.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The settings SettingsReader queries: content://AUTHORITY/TYPE/KEY answers one row whose column
 * 0 holds the value kept under KEY (a boolean as 1 or 0, a set as a JSON array), or no cursor at
 * all when nothing is kept. insert (or update) keeps ContentValues' "value" under KEY.
 */
public final class SettingsProvider extends ContentProvider {

    public static final String PREFERENCES = "runtime_settings";

    private SharedPreferences preferences() {
        // getContext is set once the provider is created, so this works from any call after
        // onCreate.
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded up front; the preferences are opened on each call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object value = preferences().getAll().get(uri.getLastPathSegment());
        if (value == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
        // A Boolean becomes 1 or 0 in the one "value" column; every other stored type is placed in
        // the row unchanged.
        cursor.addRow(new Object[] {value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String key = uri.getLastPathSegment();
        Object value = values.get("value");
        SharedPreferences.Editor editor = preferences().edit();
        // The Java type of "value" picks the put method. Anything else is stored as its
        // String.valueOf text, so a missing "value" is stored as "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        // Always reports one row, whether or not the key existed before.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        preferences().edit().remove(uri.getLastPathSegment()).apply();
        // Also reports one row when the key was not stored.
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }
}
