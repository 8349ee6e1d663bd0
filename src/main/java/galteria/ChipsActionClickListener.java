/*
 * Handles taps on the chips transfer screen's amount controls and submit button, picking its
 * behaviour from the action code given at construction. It works directly on the fragment's shared
 * state. It rewrites selectedAmount and its text copy amountText and clears isEditing. It then
 * hands off to the fragment to validate or show an error, or to the transfer presenter to submit.
 */
package galteria;

import android.view.View;

import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;

import java.math.BigDecimal;

import ug.CasinoWalletFragment;

public final class ChipsActionClickListener implements View.OnClickListener {

    public final int action;
    public final ChipsTransferFragment presenter;

    public ChipsActionClickListener(ChipsTransferFragment presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // Codes: 0 fills in maxAmount, 1 steps down by stepAmount, 2 steps up, 3 submits, and any
        // other value opens the casino wallet screen at index 0.
        switch (action) {
            case 0:
                presenter.selectedAmount = presenter.maxAmount;

                presenter.amountText = presenter.selectedAmount.toString();
                presenter.validateTransfer();
                break;
            case 1:
                // A step down at zero does nothing. Below one step the amount clamps to zero
                // instead of going negative: with stepAmount 50 and amount 30 it becomes 0 and
                // showZeroAmount runs.
                if (presenter.selectedAmount.doubleValue() != 0D) {
                    presenter.isEditing = false;

                    presenter.binding.textViewError.setVisibility(View.GONE);
                    presenter.binding.textViewInfo.setVisibility(View.GONE);

                    presenter.selectedAmount = BigDecimal.valueOf(presenter.selectedAmount.doubleValue() >= presenter.stepAmount ? presenter.selectedAmount.doubleValue() - presenter.stepAmount : 0D);
                    presenter.amountText = presenter.selectedAmount.toString();

                    if (presenter.selectedAmount.doubleValue() > 0D) {
                        presenter.validateTransfer();
                    } else if (presenter.selectedAmount.doubleValue() == 0D) {
                        presenter.showZeroAmount(presenter.walletType);
                    } else {
                        presenter.showInvalidAmount();
                    }
                }
                break;
            case 2:
                presenter.isEditing = false;

                // Stepping up has no clamp, so going past maxAmount is reported rather than
                // prevented: with max 100, step 50 and amount 80 the amount becomes 130 and
                // showInvalidAmount runs.
                presenter.selectedAmount = BigDecimal.valueOf(presenter.selectedAmount.doubleValue() + presenter.stepAmount);

                presenter.amountText = presenter.selectedAmount.toString();

                if (presenter.selectedAmount.doubleValue() > 0D && (presenter.selectedAmount.compareTo(presenter.maxAmount) <= 0)) {
                    presenter.validateTransfer();
                } else {
                    presenter.showInvalidAmount();
                }
                break;
            case 3:
                // Submits only while no keyboard edit is in progress. The amount is read from the
                // edit text rather than from selectedAmount, with commas stripped, so "1,250" is
                // sent as "1250".
                if (!presenter.isEditing) {
                    presenter.binding.textViewError.setVisibility(View.GONE);
                    String chips = presenter.binding.editTextAmount.getText().toString().replaceAll(",", "");
                    presenter.transferChipsPresenter.requestTransfer(presenter.walletType, chips);
                }
                break;
            default:
                ((BaseNavActivity) presenter.navigationHost).openFragment(CasinoWalletFragment.newInstance(0));
                break;
        }
    }
}
