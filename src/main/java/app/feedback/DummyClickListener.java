/*
 * A click listener whose onClick takes no action for either kind. Setting it on a view still makes
 * that view clickable, so taps on it are consumed instead of reaching the views beneath.
 */
package app.feedback;

import android.view.View;

public final class DummyClickListener implements View.OnClickListener {
    public static final DummyClickListener noOpListener = new DummyClickListener(0);
    public static final DummyClickListener altNoOpListener = new DummyClickListener(1);
    public final int kind;

    public DummyClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int _unusedTag0 = SessionTask.DEFAULT_TAG;
                break;
            default:
                int _unusedTag1 = SecuredFormFragment.CLICK_TAG;
                break;
        }
    }
}
