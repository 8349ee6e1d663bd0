package images;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images into views off the main thread. */
public final class ImageLoader {

    private static ImageLoader instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final List<ImageRequest> running = new ArrayList<>();

    public static synchronized ImageLoader get() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public ImageRequest loadFile(File file) {
        return new ImageRequest(this, file);
    }

    /** Requests with this tag that are still loading show nothing and call back nobody. */
    public void cancel(Object tag) {
        synchronized (running) {
            for (ImageRequest request : running) {
                if (tag.equals(request.tag)) {
                    request.cancelled = true;
                }
            }
        }
    }

    void start(ImageRequest request) {
        synchronized (running) {
            running.add(request);
        }
    }

    void finish(ImageRequest request) {
        synchronized (running) {
            running.remove(request);
        }
    }
}
