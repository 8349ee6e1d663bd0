/*
 * Sends debug text to Android's Log.d; a null message is logged as "null".
 */
package logs;

import android.util.Log;

/** Debug lines of the push inbox page under a tag. */
public final class TagLogger {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
