/*
 * A frame panel whose update re-measures and redraws it.
 */
package panels;

import android.content.Context;
import android.widget.FrameLayout;

/** A panel of the messaging screens; update (androidx.activity.c_2 kind 9, posted) lays it out again. */
public class PanelView extends FrameLayout {

    public PanelView(Context context) {
        super(context);
    }

    public void update() {
        // requestLayout redoes measure and layout and invalidate redraws, so both a changed size
        // and changed content show.
        requestLayout();
        invalidate();
    }
}
