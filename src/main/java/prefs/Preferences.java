/*
 * Wraps one private SharedPreferences file and prefixes every key with a brand id, so the same key
 * name keeps a separate value per brand. getInstance lazily builds the shared instance from
 * Infra's app context, so that context must be set before the first call. The public constructor
 * opens the same file directly.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import infra.Infra;

/**
 * The messaging code's settings. Each value is kept per brand (or per "appLevelPreferences" for
 * the whole app), in the app context Infra holds.
 */
public final class Preferences {

    public static final String FILE = "messaging_preferences";

    private static Preferences instance;

    public final SharedPreferences preferences;

    public Preferences(Context context) {
        this.preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads racing on the first call create only one instance.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(Infra.instance.appContext);
        }
        return instance;
    }

    /**
     * Example: key "visitorIdKey" with brand "123" is stored as "123.visitorIdKey". A null brandId
     * gives "null.visitorIdKey".
     */
    private static String keyOf(String key, String brandId) {
        return brandId + "." + key;
    }

    public boolean contains(String key, String brandId) {
        return preferences.contains(keyOf(key, brandId));
    }

    public String getString(String key, String brandId, String fallback) {
        return preferences.getString(keyOf(key, brandId), fallback);
    }

    public boolean getBoolean(String key, String brandId, boolean fallback) {
        return preferences.getBoolean(keyOf(key, brandId), fallback);
    }

    public void putString(String key, String brandId, String value) {
        // apply writes to memory at once and to disk in the background, so a read right afterwards
        // sees the value, but a failed disk write is not reported.
        preferences.edit().putString(keyOf(key, brandId), value).apply();
    }

    public void putBoolean(String key, String brandId, boolean value) {
        preferences.edit().putBoolean(keyOf(key, brandId), value).apply();
    }

    public void putLong(String key, String brandId, long value) {
        preferences.edit().putLong(keyOf(key, brandId), value).apply();
    }

    public void putInt(String key, String brandId, int value) {
        preferences.edit().putInt(keyOf(key, brandId), value).apply();
    }
}
