// Stand-in for the measurement service's uploader, which no registry serves.
package measurement;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads queued measurement bundles. No measurement server can be had, so this keeps the upload
 * state, the queue table in a database and each line it would log in log.
 */
public class Uploader {
    public final SQLiteDatabase database;
    public ArrayList<Long> pendingRowIds, retriedRowIds;
    public long nextUploadTime, uploadDisabledTime, lastUploadTime, lastFailureTime, lastThrottledTime;
    public boolean uploading, networkConnected = true;
    public final List<String> log = new ArrayList<>();
    public final List<Long> retryLater = new ArrayList<>();
    public int scheduled, uploadsStarted;

    public Uploader(SQLiteDatabase database) {
        this.database = database;
    }

    public void log(String message, Object... args) {
        StringBuilder line = new StringBuilder(message);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        log.add(line.toString());
    }

    /** Starts an upload, as the service does when it finds queued rows. */
    public void beginUpload() {
        uploading = true;
    }

    public void endUpload() {
        uploading = false;
    }

    public void scheduleNextUpload() {
        scheduled++;
    }

    public boolean hasQueuedRows() {
        return android.database.DatabaseUtils.queryNumEntries(database, "queue") > 0;
    }

    public void uploadQueuedRows() {
        uploadsStarted++;
    }

    /** Keeps the rows for a later upload. */
    public void retryLater(List<Long> rowIds) {
        retryLater.addAll(rowIds);
    }
}
