/*
 * One listener class serves several controls by switching on the action code fixed at
 * construction. It reaches everything it needs (presenter, debit info, navigation host) through
 * the fragment.
 */
package galteria;

import android.view.View;

import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;

import java.math.BigDecimal;

/** The confirm screen's controls: 0 makes the transfer to sports, any other value goes back. */
public final class ChipsConfirmClickListener implements View.OnClickListener {

    public final int action;
    public final ChipsTransferConfirmFragment fragment;

    public ChipsConfirmClickListener(ChipsTransferConfirmFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The loading dialog goes up before the request, so it covers the wait for the
                // presenter's answer.
                LoadingDialog.show(fragment.requireContext());
                // BigDecimal.valueOf uses the double's canonical string, so an amount of 1500.0 is
                // sent as "1500.0".
                fragment.taxesConfirmPresenter.confirmTransfer(ChipsTransferFragment.TO_SPORTS,
                        BigDecimal.valueOf(fragment.walletDebitInfo.getAmount()).toString());
                break;
            default:
                ((BaseNavActivity) fragment.navigationHost).navigateBack();
                break;
        }
    }
}
