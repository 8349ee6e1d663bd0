/*
 * A plain FrameLayout whose update asks for a fresh layout pass and a redraw.
 */
package sheets;

import android.content.Context;
import android.widget.FrameLayout;

/** A sheet of the messaging screens; update (androidx.activity.c_2 kind 10, posted) lays it out again. */
public class SheetView extends FrameLayout {

    public SheetView(Context context) {
        super(context);
    }

    public void update() {
        // requestLayout may leave the old pixels when the size does not change, so invalidate
        // forces the redraw as well.
        requestLayout();
        invalidate();
    }
}
