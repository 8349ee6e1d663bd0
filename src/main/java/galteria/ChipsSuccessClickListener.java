/*
 * Click handler for the success screen's close button and toolbar back arrow: for any action code
 * it moves the navigation host to tab 2 when the transfer went from sports to casino, and to tab 3
 * otherwise.
 */
package galteria;

import android.view.View;

import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;

public final class ChipsSuccessClickListener implements View.OnClickListener {

    public final int action;
    public final ChipsTransferSuccessFragment fragment;

    public ChipsSuccessClickListener(ChipsTransferSuccessFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((BaseNavActivity) fragment.navigationHost).navigateToTab(fragment.isSportsToCasino ? 2 : 3);
                break;
            default:
                ((BaseNavActivity) fragment.navigationHost).navigateToTab(fragment.isSportsToCasino ? 2 : 3);
                break;
        }
    }
}
