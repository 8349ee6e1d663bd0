/*
 * A click listener that calls startPlaying on its StartPlayingActivity. The action code is stored,
 * but every value, 0 or any other, leads to that same call.
 */
package app.registration;

import android.view.View;

import com.evtario.sportpesa.authmodule.ui.rega.StartPlayingActivity;

public final class StartPlayingClickListener implements View.OnClickListener {
    public final StartPlayingActivity activity;
    public final int action;

    public StartPlayingClickListener(StartPlayingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                activity.startPlaying();
                break;
            }
            default: {
                activity.startPlaying();
            }
        }
    }
}
