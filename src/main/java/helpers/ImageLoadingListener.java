/*
 * Receives each image load's result, keyed by the URL loaded.
 */
package helpers;

/** Told how an image load ended. */
public interface ImageLoadingListener {

    void onSuccess(String imageUrl);

    void onFailure(String imageUrl, Exception error);
}
