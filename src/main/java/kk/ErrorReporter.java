/*
 * Eager singleton with two mutable handlers. primary stays null until assigned, and fallback
 * starts as a handler that logs through logging.Logger2 under tag ErrorReporter.
 */
package kk;

/** Where stream errors are reported: the primary handler, else the fallback. */
public final class ErrorReporter {

    public static final ErrorReporter instance = new ErrorReporter();

    public Thread.UncaughtExceptionHandler primary;
    public Thread.UncaughtExceptionHandler fallback = (thread, error) -> logging.Logger2.error("ErrorReporter", error);

    public Thread.UncaughtExceptionHandler getPrimary() {
        return primary;
    }

    public Thread.UncaughtExceptionHandler getFallback() {
        return fallback;
    }
}
