/*
 * When run, makes its view clickable and enabled again, whatever kind holds, undoing an earlier
 * disabling once it is posted.
 */
package ue;

import android.view.View;

/** Makes a view usable again (kind 0: after a double-tap guard). */
public final class ViewEnableTask implements Runnable {

    public final View view;
    public final int kind;

    public ViewEnableTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setClickable(true);
        view.setEnabled(true);
    }
}
