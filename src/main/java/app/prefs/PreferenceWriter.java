/*
 * Opens the named preferences file in the given mode and writes one string asynchronously with
 * apply.
 */
package app.prefs;

import android.content.Context;

/** Writes one string preference. */
public final class PreferenceWriter {

    public static void putString(Context context, String file, int mode, String key, String value) {
        context.getSharedPreferences(file, mode).edit().putString(key, value).apply();
    }
}
