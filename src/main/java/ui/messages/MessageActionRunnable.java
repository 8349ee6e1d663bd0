/*
 * Deferred action for an image message row, chosen by the action code. Code 0 asks the holder to
 * refresh its image. Any other value resolves the image path and loads it with Picasso into the
 * holder's image view. A VisibilityListener of kind 0 then shows or hides that view depending on
 * the outcome.
 */
package ui.messages;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import paths.PathUtils;

public final class MessageActionRunnable implements Runnable {
    public final int action;
    public final ImageMessageViewHolder owner;

    @Override
    public final void run() {
        switch (action) {
            case 0:
                owner.refreshImage();
                return;
            default:
                ImageMessageViewHolder imageMessageViewHolder = owner;
                // The resolved path overwrites imageUrl on the holder, so later reads see it; an
                // empty result skips the load and leaves the image view as it was.
                imageMessageViewHolder.imageUrl = PathUtils.resolveImagePath(imageMessageViewHolder.filePath, imageMessageViewHolder.imageUrl);
                if (!imageMessageViewHolder.imageUrl.isEmpty()) {
                    imageMessageViewHolder.imageView.getContext();
                    RequestCreator request = Picasso.get().load(imageMessageViewHolder.imageUrl);
                    // The image is fitted to 250×250 with center crop, and onlyScaleDown keeps
                    // smaller images from being enlarged.
                    request.resize(250, 250);
                    request.centerCrop();
                    request.onlyScaleDown();
                    request.into(imageMessageViewHolder.imageView, new VisibilityListener(imageMessageViewHolder, 0));
                }
                return;
        }
    }

    public MessageActionRunnable(ImageMessageViewHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
