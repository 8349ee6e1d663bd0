/*
 * Adapts a Picasso callback to an ImageLoadingListener. Each outcome is forwarded with the image
 * URL, so one listener can tell many loads apart.
 */
package helpers;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

/** Hands the end of one image load (into imageView, from imageUrl) to the caller's listener. */
public final class ImageLoadCallback implements Callback {

    public final ImageLoadingListener listener;
    public final String imageUrl;
    public final ImageView imageView;

    public ImageLoadCallback(ImageLoadingListener listener, String imageUrl, ImageView imageView) {
        this.listener = listener;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        listener.onSuccess(imageUrl);
    }

    @Override
    public void onError(Exception e) {
        // The failure's exception is passed on unchanged.
        listener.onFailure(imageUrl, e);
    }
}
