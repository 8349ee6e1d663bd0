/*
 * Opens the lp_shared_pref file in private mode and shares one instance through
 * Companion.getInstance. The instance is built from the application context, so no Activity is
 * held. keyFor puts the brand before the key; e.g. key token and brand 42 give 42_token.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The messaging layer's preferences file; values of a brand are kept under "brandId_key". */
public class PreferencesStore {

    public static final Companion Companion = new Companion();
    private static PreferencesStore instance;

    public final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        preferences = context.getSharedPreferences("lp_shared_pref", Context.MODE_PRIVATE);
    }

    public String keyFor(String key, String brandId) {
        return brandId + "_" + key;
    }

    public static class Companion {
        /**
         * Synchronized so two threads cannot build two instances; once one exists, the context
         * passed in later calls is ignored.
         */
        public synchronized PreferencesStore getInstance(Context context) {
            if (instance == null) {
                instance = new PreferencesStore(context.getApplicationContext());
            }
            return instance;
        }
    }
}
