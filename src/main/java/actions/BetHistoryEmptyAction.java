/*
 * The click handler of the bet history's empty state; it picks where to go from two flags on the
 * fragment.
 */
package actions;

import android.view.View;

import casino.bethistory.BetHistoryFragment;
import galteria.ChipsTransferFragment;
import ug.CasinoWalletFragment;

/**
 * The bet history's empty-state action (kind 6), as its text says: with balance set it opens the
 * deposit page, on the casino history the chips transfer, otherwise it resets the period.
 */
public final class BetHistoryEmptyAction implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public BetHistoryEmptyAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The target is always cast to BetHistoryFragment; kind is never checked.
        BetHistoryFragment fragment = (BetHistoryFragment) target;
        // balance wins over anyBool: with both set, the wallet fragment opens and the chips
        // transfer does not, and with neither set, initDates runs.
        if (fragment.balance) {
            fragment.navHost.openFragment(CasinoWalletFragment.newInstance(0));
        } else if (fragment.anyBool) {
            fragment.navHost.openFragment(new ChipsTransferFragment());
        } else {
            fragment.initDates();
        }
    }
}
