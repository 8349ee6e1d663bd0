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

    public static void error(String tag, String message, Throwable error) {
        Logger2.error(tag, message, error);
    }

    public static void error(String tag, int code, String message) {
        Logger2.error(tag, code, message);
    }

    public static void errorWithCode(String tag, int code, String message, Throwable error) {
        Logger2.error(tag, code, message, error);
    }
}
