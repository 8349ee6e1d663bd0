/*
 * Row shown while older messages load. The constructor tries to replace the progress bar's
 * indeterminate drawable with the lp_progress_bar_image resource. If that lookup throws
 * Resources.NotFoundException, the bar keeps its existing drawable.
 */
package ui.messages;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import base.BaseViewHolder;
import logging.Logger;
import resources.DrawableRes;
import resources.IdRes;

public final class LoadMoreViewHolder extends BaseViewHolder {
    public static final String TAG = LoadMoreViewHolder.class.getSimpleName();

    @Override
    public final void updateContentDescription() {
        // The row is read aloud as its visible text.
        setContentDescription(mMessageTextView.getText().toString());
    }

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(IdRes.progressBar);
        try {
            Drawable drawable = itemView.getResources().getDrawable(DrawableRes.lp_progress_bar_image);
            Logger.INSTANCE.debug(TAG, "AmsLoadMoreViewHolder: lp_progress_bar_image provided by host app. Replacing...");
            progressBar.setIndeterminateDrawable(drawable);
        } catch (Resources.NotFoundException ignored) {
        }
    }
}
