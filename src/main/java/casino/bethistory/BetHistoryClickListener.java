/*
 * Routes clicks on the bet history screen to its fragment by the int type fixed at construction.
 * Type 0 calls the activity's back press. Any other value opens the date picker for the clicked
 * view, which must be a TextView or the cast throws ClassCastException.
 */
package casino.bethistory;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class BetHistoryClickListener implements View.OnClickListener {
    public final int type;
    public final BetHistoryFragment fragment;

    public BetHistoryClickListener(BetHistoryFragment betHistoryFragment, int type) {
        this.type = type;
        this.fragment = betHistoryFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        if (type == 0) {
            BetHistoryFragment betHistoryFragment = this.fragment;
            betHistoryFragment.getActivity().onBackPressed();
        } else if (type == 1) {
            BetHistoryFragment betHistoryFragment = this.fragment;
            Objects.requireNonNull(betHistoryFragment);
            betHistoryFragment.showDatePicker((TextView) view);
        } else {
            // Types 1 and 2 act the same, because showDatePicker tells the to and from dates apart
            // by view id, not by this type.
            BetHistoryFragment betHistoryFragment = this.fragment;
            Objects.requireNonNull(betHistoryFragment);
            betHistoryFragment.showDatePicker((TextView) view);
        }
    }
}
