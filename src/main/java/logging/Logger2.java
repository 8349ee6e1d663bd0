/*
 * Static wrappers around android.util.Log, plus mask and some push-logging fields. Most methods
 * pass the message through String.valueOf, so a null message logs as the text "null". The coded
 * variants put "[code] " or "[area.code] " first. instance and logger name the same object.
 */
package logging;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * The app's logger: tagged lines to the system log. The methods are static; callers that reach
 * the logger through its instance field get the same methods.
 */
public final class Logger2 {

    public static final Logger2 instance = new Logger2();
    public static final Logger2 logger = instance;

    /** Push logging state, set when the push handler is created. */
    public static WeakReference<Context> contextRef;
    /**
     * Both flags start false, and tagPrefix starts as "Push." until assigned.
     */
    public static boolean intentLoggingEnabled;
    public static boolean loggingEnabled;
    public static String tagPrefix = "Push.";

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable error) {
        // With no message, the throwable's toString becomes the line and its stack trace follows.
        Log.e(tag, String.valueOf(error), error);
    }

    public static void error(String tag, String message, Throwable error) {
        // The message is passed as is here, without String.valueOf.
        Log.e(tag, message, error);
    }

    /** The code tells log lines of the same tag apart: it is written before the message. */
    public static void error(String tag, int code, String message) {
        // Example: code 12 and message "x" give "[12] x".
        Log.e(tag, "[" + code + "] " + message);
    }

    public static void error(String tag, int code, String message, Throwable error) {
        Log.e(tag, "[" + code + "] " + message, error);
    }

    public static void warnWithError(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void errorWithCode(String tag, int code, String message, Throwable error) {
        // Delegates to the four-argument error, so the output is identical.
        error(tag, code, message, error);
    }

    /** Two codes (area, line) before the message. */
    public static void errorWithCodes(String tag, int area, int code, String message, Throwable error) {
        // Example: area 3, code 7 and message "fail" give "[3.7] fail".
        Log.e(tag, "[" + area + "." + code + "] " + message, error);
    }

    /** A line at an android.util.Log priority (2 verbose up to 6 error). */
    public static void log(String tag, int level, String message) {
        // level is not checked here; Log.println receives it as given.
        Log.println(level, tag, String.valueOf(message));
    }

    /** A value that must not appear in the log as is (ids, addresses): only its length is kept. */
    public static String mask(String value) {
        // null returns the text "null" rather than a mask, so a missing value stays visible as
        // missing.
        if (value == null) {
            return "null";
        }
        // Example: "abc" becomes "***"; only the length survives.
        StringBuilder masked = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /** A one-line debug log under the app's tag. */
    public static void debug(String message) {
        // Always tag "App" at debug level; log(String) writes exactly the same.
        Log.d("App", String.valueOf(message));
    }

    public static void log(String message) {
        Log.d("App", String.valueOf(message));
    }

    /** Marks the start of a timed step (a login) of the screen with this tag. */
    public static void logStart(String tag) {
        // String.valueOf lets a null tag log under "null".
        Log.d(String.valueOf(tag), "start");
    }

    /** Records that the screen with this tag sent its event (a login request). */
    public static void logEvent(String tag) {
        Log.d(String.valueOf(tag), "event");
    }
}
