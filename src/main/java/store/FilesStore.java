/*
 * Keeps a list of file rows, each a Bundle whose list position is its row id, and runs downloads
 * for them. add appends a row and returns its position, and setStatus, retry and download look
 * rows up by that id, so rows must only ever be appended. download marks the row DOWNLOADING and
 * fetches the preview address on an OkHttp worker thread, which also writes the bytes to disk. It
 * then posts the local path and the final status back to the main thread, where setStatus tells
 * the message listeners.
 */
package store;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import infra.Infra;
import loading.LoadStatus;
import messaging.MessagingController;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The files of the messaging layer (uploads and downloads). Each file is kept as its row's saved
 * state, the Bundle that the rows restore from (DownloadableFileViewProcessor.restoreState): its row
 * id, its address at the messaging service (EXTRA_PREVIEW, shown until the file is here), the kept
 * copy (EXTRA_LOCAL_URL), its content type (EXTRA_FILE_TYPE), its LoadStatus ordinal, and for an
 * upload the event id of its message (EXTRA_EVENT_ID). Each change is told to the message listeners.
 */
public final class FilesStore {

    /**
     * Indexed by row id. A row's EXTRA_FILE_ROW_ID equals its position because add stores the size
     * before appending.
     */
    public final ArrayList<Bundle> rows = new ArrayList<>();

    /** Keeps a new file: preview is its address at the service (or null), localUrl the kept copy (or null). */
    public long add(String preview, String localUrl, String contentType, LoadStatus status) {
        Bundle row = new Bundle();
        // The id is the list size before the add, so the first row gets 0 and the next gets 1. It
        // always equals the value returned below. add itself notifies no listener.
        row.putLong("EXTRA_FILE_ROW_ID", rows.size());
        row.putString("EXTRA_PREVIEW", preview);
        row.putString("EXTRA_LOCAL_URL", localUrl);
        row.putString("EXTRA_FILE_TYPE", contentType);
        row.putInt("EXTRA_LOAD_STATUS", status.ordinal());
        rows.add(row);
        return rows.size() - 1;
    }

    /**
     * Overwrites the stored ordinal and then notifies every message listener, so each status
     * change gives a redraw. rowId must be a valid position, or get throws.
     */
    public void setStatus(long rowId, LoadStatus status) {
        rows.get((int) rowId).putInt("EXTRA_LOAD_STATUS", status.ordinal());
        MessagingController.instance.messages.changed();
    }

    /**
     * A tapped download or retry: an upload that failed is sent again, any other file is fetched
     * from the service.
     */
    public void retry(long rowId) {
        Bundle row = rows.get((int) rowId);
        // Compares ordinals because the row stores LoadStatus.ordinal(). Any other status,
        // including COMPLETED, leads to a fresh download.
        if (row.getInt("EXTRA_LOAD_STATUS") == LoadStatus.UPLOAD_FAILED.ordinal()) {
            events.EventBus.getInstance().post(new request.UploadFileRequest((core.Session) core.AppRoot.getInstance().session, rowId));
        } else {
            download(rowId);
        }
    }

    /** Fetches the file (with the consumer's token) and keeps it under the app's files, in lp_files. */
    public void download(final long rowId) {
        final Bundle row = rows.get((int) rowId);
        // DOWNLOADING is set before the request starts, which notifies listeners at once on the
        // calling thread.
        setStatus(rowId, LoadStatus.DOWNLOADING);
        // The copy is named by the last path segment of the preview address. Two files with the
        // same last segment share one path, and the later download overwrites the earlier one.
        final File file = new File(new File(Infra.instance.appContext.getFilesDir(), "lp_files"), Uri.parse(row.getString("EXTRA_PREVIEW")).getLastPathSegment());
        // OkHttp runs the callback on its own worker thread, so row and status updates are posted
        // through this main-looper handler.
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(row.getString("EXTRA_PREVIEW"))
                .header("authorization", "bearer " + MessagingController.instance.connection.token).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> setStatus(rowId, LoadStatus.DOWNLOAD_FAILED));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply with a non-2xx code is handled like a network failure, so the row ends
                // DOWNLOAD_FAILED.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("status " + response.code()));
                    return;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory and written on the worker thread. Only
                    // the Bundle changes go to the main thread.
                    out.write(response.body().bytes());
                }
                main.post(() -> {
                    // The local path is stored before setStatus, so listeners told of COMPLETED
                    // already find EXTRA_LOCAL_URL.
                    row.putString("EXTRA_LOCAL_URL", file.getPath());
                    setStatus(rowId, LoadStatus.COMPLETED);
                });
            }
        });
    }
}
