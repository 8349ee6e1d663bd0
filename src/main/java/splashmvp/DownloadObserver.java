/*
 * Receives the update's response body, streams it into Download/update.apk on external storage and
 * reports percent progress to the presenter's view. A complete write records the file path.
 * onError clears the path and asks the view for a retry snackbar. onComplete installs only when a
 * path is set, so a failed write never leads to an install.
 */
package splashmvp;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import moreres.ResMessages;
import okhttp3.ResponseBody;

/** Writes the downloaded update to Download/, telling the view the progress, then hands it to install. */
public final class DownloadObserver implements Observer<ResponseBody> {

    public static final String APK_NAME = "update.apk";

    public final SplashPresenter presenter;
    public final int type;
    public String path;

    public DownloadObserver(SplashPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        // The file name is fixed, so each download overwrites the previous update file.
        File file = new File(Environment.getExternalStorageDirectory() + "/Download/", APK_NAME);
        // OkHttp gives -1 when the length is unknown; then no progress is sent.
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    // Multiplying before dividing keeps precision in long arithmetic; e.g. 4096 of
                    // 16384 bytes gives 409600 / 16384 = 25.
                    presenter.view.updateProgress((int) (written * 100 / total));
                }
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            // Sending the failure through onError clears path, so an onComplete that follows skips
            // the install.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        path = null;
        presenter.view.showRetrySnackbar(ResMessages.download_failed);
    }

    @Override
    public void onComplete() {
        if (path != null) {
            presenter.view.installApk(path);
        }
    }
}
