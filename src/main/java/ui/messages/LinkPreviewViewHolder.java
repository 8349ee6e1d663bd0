/*
 * Adds only the preview image view to BubbleViewHolder; the code that binds the row loads the
 * image into it.
 */
package ui.messages;

import android.view.View;
import android.widget.ImageView;

import base.BubbleViewHolder;
import resources.IdRes;

/** A message sent with a web page's preview; previewImage shows the page's image once it has loaded. */
public class LinkPreviewViewHolder extends BubbleViewHolder {

    public final ImageView previewImage;

    public LinkPreviewViewHolder(View itemView) {
        super(itemView);
        previewImage = itemView.findViewById(IdRes.lpui_link_preview_image);
    }
}
