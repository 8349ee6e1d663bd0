/*
 * Holds the push message preferences in one static field, which is null until set.
 */
package push;

import android.content.SharedPreferences;

/** The preferences push messages are kept in ("lp_push_message_shared_pref"), opened once at init. */
public final class PushPreferences {

    public static SharedPreferences sharedPreferences;
}
