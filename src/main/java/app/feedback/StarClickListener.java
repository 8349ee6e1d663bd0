/*
 * Each star gets its own listener, and the rating comes from the star stored here, not from the
 * clicked view.
 */
package app.feedback;

import android.view.View;
import android.widget.ImageView;

/** A tapped star of the survey: its tag (1 to 5) becomes the rating. */
public final class StarClickListener implements View.OnClickListener {

    public final FeedbackFragment fragment;
    public final ImageView star;
    public final int kind;

    public StarClickListener(FeedbackFragment fragment, ImageView star, int kind) {
        this.fragment = fragment;
        this.star = star;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The unboxing cast throws if a star's tag is null or is not an Integer.
        fragment.selectedStarCount = (Integer) star.getTag();
        fragment.updateStars();
        fragment.onSelectionChanged(true);
    }
}
