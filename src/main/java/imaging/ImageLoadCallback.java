package imaging;

/** Hears how an image load ended. */
public interface ImageLoadCallback {

    /** The image is shown: whatever stood for it while loading can go. */
    void showProgressHidden();

    void onFailure(Exception exception);
}
