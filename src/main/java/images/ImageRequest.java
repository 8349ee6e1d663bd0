package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

import imaging.ImageLoadCallback;

/** One image to load into a view; a tag groups requests that can be cancelled together. */
public final class ImageRequest {

    public final ImageLoader loader;
    public final File file;
    public Object tag;
    public volatile boolean cancelled;

    public ImageRequest(ImageLoader loader, File file) {
        this.loader = loader;
        this.file = file;
    }

    public ImageRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Decodes the file off the main thread, then shows it and tells the callback. */
    public void into(final ImageView view, final ImageLoadCallback callback) {
        loader.start(this);
        loader.executor.execute(() -> {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            loader.mainHandler.post(() -> {
                loader.finish(this);
                if (cancelled) {
                    return;
                }
                if (bitmap == null) {
                    if (callback != null) {
                        callback.onFailure(new Exception("Could not decode " + file));
                    }
                    return;
                }
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.showProgressHidden();
                }
            });
        });
    }
}
