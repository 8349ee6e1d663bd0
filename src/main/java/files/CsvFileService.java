/*
 * One shared runnable whose run asks XPushService to send a log/upload request with an empty JSON
 * body; this class never sets the static pending flag itself.
 */
package files;

import org.json.JSONObject;

import connection.XPushService;

/** Uploads the push event log file to the push server once the app is back in the foreground. */
public final class CsvFileService implements Runnable {

    /** An upload waits for the next resume. */
    public static boolean pending;

    private static final CsvFileService instance = new CsvFileService();

    public static CsvFileService getInstance() {
        return instance;
    }

    @Override
    public void run() {
        XPushService.getInstance().send("log/upload", new JSONObject());
    }
}
