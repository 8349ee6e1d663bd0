/*
 * Reads a brand's stored logs from SharedPreferences. preferences must be assigned first; until
 * then loadLogs gives null.
 */
package logs;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Where the messaging logs are kept between runs, per brand. */
public class LogStore {

    public SharedPreferences preferences;

    /** The preference key of the brand's logs. */
    public String logKey(String brandId) {
        // For brand "7" the key is "logs_7".
        return "logs_" + brandId;
    }

    /** A copy of the stored logs (safe to change), null when there are none. */
    public Set<String> loadLogs(String key) {
        if (preferences == null) {
            return null;
        }
        Set<String> stored = preferences.getStringSet(key, null);
        // The set that getStringSet returns must not be modified, so a fresh HashSet is handed
        // out.
        return stored == null ? null : new HashSet<>(stored);
    }
}
