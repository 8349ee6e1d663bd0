/*
 * Routes clicks on the main screen to CasinoMainActivity by the kind fixed at construction, so one
 * class serves the bubble, back button, header and bottom bar.
 */
package ue;

import android.view.View;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;

/** Clicks on the main screen: 0 and 1 the live-chat bubble, 2 back, 3-8 the header and bottom bar. */
public final class MainClickListener implements View.OnClickListener {

    public final CasinoMainActivity activity;
    public final int kind;

    public MainClickListener(CasinoMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                activity.initLiveChat();
                break;
            case 2:
                activity.navigateBack();
                break;
            default:
                // Kind 3 and up, and any unlisted kind, pass the clicked view so that
                // onViewClicked can tell the views apart.
                activity.onViewClicked(view);
                break;
        }
    }
}
