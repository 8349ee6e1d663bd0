/*
 * Stateless static facade: each method passes its arguments unchanged to the matching
 * logging.Logger2 overload. errorWithCause, logException and errorWithCode all reach the same
 * coded call, so their output is identical.
 */
package logging;

/**
 * The messaging code's logger. It writes through Logger2; Kotlin callers use it as an object,
 * Java callers through INSTANCE.
 */
public final class Logger {

    public static final Logger INSTANCE = new Logger();

    public static void debug(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void verbose(String tag, String message) {
        Logger2.verbose(tag, message);
    }

    public static void errorWithCause(String tag, int code, String message, Throwable error) {
        // Logger2 writes the code as "[code] " before the message.
        Logger2.error(tag, code, message, error);
    }

    public static void info(String tag, String message) {
        Logger2.info(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger2.warn(tag, message);
    }

    public static void logError(String tag, int code, String message) {
        // Gives the same output as error(tag, code, message).
        Logger2.error(tag, code, message);
    }

    public static void logException(String tag, int code, String message, Throwable error) {
        Logger2.error(tag, code, message, error);
    }

    /** A value as a log line shows it. */
    public static String describe(Object value) {
        // String.valueOf turns null into "null", so this never throws.
        return String.valueOf(value);
    }

    public static void error(String tag, String message, Throwable error) {
        // Unlike the String-only overload, the message reaches Logger2 as given, together with the
        // error's stack trace.
        Logger2.error(tag, message, error);
    }

    public static void error(String tag, String message) {
        Logger2.error(tag, message);
    }

    public static void error(String tag, int code, String message) {
        Logger2.error(tag, code, message);
    }

    public static void errorWithCode(String tag, int code, String message, Throwable error) {
        Logger2.error(tag, code, message, error);
    }
}
