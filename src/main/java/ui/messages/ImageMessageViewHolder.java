/*
 * bindImage stores the file's row id, path, address and position, then posts MessageActionRunnable
 * 0 to load the thumbnail from them; refreshImage runs MessageActionRunnable 1 at once instead.
 * Both click listeners are set once in the constructor and read the holder's fields when tapped,
 * so rebinding a recycled row only has to call bindImage.
 */
package ui.messages;

import android.view.View;
import android.widget.ImageView;

import base.BubbleViewHolder;
import messaging.MessagingController;
import resources.IdRes;

/**
 * An image message: its thumbnail (MessageActionRunnable, from the kept file or else from the
 * image's address at the service), a tap on it opens the kept image (MessageClickListener 0), and a
 * tap on its status icon fetches the image, or sends it again after a failed upload (1).
 */
public class ImageMessageViewHolder extends BubbleViewHolder {

    public final ImageView imageView;
    public String imageUrl;
    public String filePath;
    public int mPosition;
    /**
     * -1 until bindImage; onRetryClick passes it on unchanged.
     */
    public long fileRowId = -1;

    public ImageMessageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(IdRes.lpui_message_image);
        imageView.setOnClickListener(new MessageClickListener(this, 0));
        itemView.findViewById(IdRes.lpui_message_status_image).setOnClickListener(new MessageClickListener(this, 1));
    }

    /** Shows the image kept at filePath, or else the one at imageUrl, once the row is laid out. */
    public void bindImage(long fileRowId, String filePath, String imageUrl, int position) {
        this.fileRowId = fileRowId;
        this.filePath = filePath;
        this.imageUrl = imageUrl;
        mPosition = position;
        // Posted rather than run, so it happens after the current layout pass.
        itemView.post(new MessageActionRunnable(this, 0));
    }

    public void refreshImage() {
        new MessageActionRunnable(this, 1).run();
    }

    public void applySelection(boolean selected) {
        itemView.setActivated(selected);
    }

    public void onRetryClick() {
        MessagingController.instance.files.retry(fileRowId);
    }
}
