/*
 * Picasso callback that shows the target image view when a load succeeds and removes it from the
 * layout when it fails. Kind 0 means the owner is an ImageMessageViewHolder and any other kind
 * means a LinkPreviewViewHolder; an owner of the wrong type fails the cast.
 */
package ui.messages;

import android.view.View;

import base.BubbleViewHolder;
import com.squareup.picasso.Callback;

public final class VisibilityListener implements Callback {
    public final int kind;
    public final BubbleViewHolder owner;

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 0:
                ((ImageMessageViewHolder) owner).imageView.setVisibility(View.VISIBLE);
                return;
            default:
                ((LinkPreviewViewHolder) owner).previewImage.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public final void onError(Exception exception) {
        switch (kind) {
            case 0:
                ((ImageMessageViewHolder) owner).imageView.setVisibility(View.GONE);
                return;
            default:
                ((LinkPreviewViewHolder) owner).previewImage.setVisibility(View.GONE);
                return;
        }
    }

    public VisibilityListener(BubbleViewHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
