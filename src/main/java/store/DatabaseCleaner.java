/*
 * Works on the shared Preferences instance rather than a database, removing every key that starts
 * with the brand id followed by a dot.
 */
package store;

import java.util.ArrayList;

import logging.Logger2;
import prefs.Preferences;

/** Clears what the messaging layer stored for a brand. */
public final class DatabaseCleaner {

    /** Removes every stored value of the brand; callback is not used. */
    public static void clear(String brandId, Object callback) {
        Preferences preferences = Preferences.getInstance();
        // Keys are collected first and then removed through one editor, so a single apply writes
        // all the removals.
        ArrayList<String> keys = new ArrayList<>();
        for (String key : preferences.preferences.getAll().keySet()) {
            // The dot keeps brand 1 from matching keys of brand 12.
            if (key.startsWith(brandId + ".")) {
                keys.add(key);
            }
        }
        android.content.SharedPreferences.Editor editor = preferences.preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
        Logger2.debug("DatabaseCleaner", "Cleared " + keys.size() + " values of brand " + brandId);
    }
}
