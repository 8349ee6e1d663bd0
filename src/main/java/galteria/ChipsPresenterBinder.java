/*
 * Moxy presenter field for ChipsTransferFragment, where each instance describes one presenter by
 * type code, with its tag and class. Moxy asks providePresenter for a presenter and then calls
 * bind. bind stores it in the fragment field matching the code: 0 the balance presenter, 1 the
 * transfer presenter, 2 the taxes confirmation presenter.
 */
package galteria;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import chipsbalance.ChipsBalancePresenter;

import chipstransfer.TransferChipsPresenter;
import chipstransfer.TransferChipsTaxesConfirmPresenter;

public final class ChipsPresenterBinder extends PresenterField<ChipsTransferFragment> {

    public final int type;

    public ChipsPresenterBinder(int type) {
        // Type 1 maps to the transfer presenter's tag and class, 2 to the taxes confirmation
        // presenter's, and anything else to the balance presenter's; the presenter is LOCAL with
        // no presenter id.
        super((type == 1) ? "transferChipsPresenter" : ((type == 2) ? "transferChipsTaxesConfirmPresenter" : "chipsBalancePresenter"), PresenterType.LOCAL, null, (type == 1) ? TransferChipsPresenter.class : ((type == 2) ? TransferChipsTaxesConfirmPresenter.class : ChipsBalancePresenter.class));
        this.type = type;
    }

    /**
     * The cast must match the type code; passing a presenter of another class throws
     * ClassCastException.
     */
    public final void attachPresenter(ChipsTransferFragment view, MvpPresenter presenter) {
        switch (type) {
            case 0:
                view.balancePresenter = (ChipsBalancePresenter) presenter;
                break;
            case 1:
                view.transferChipsPresenter = (TransferChipsPresenter) presenter;
                break;
            default:
                view.taxesConfirmPresenter = (TransferChipsTaxesConfirmPresenter) presenter;
                break;
        }
    }

    /**
     * Every branch builds a new presenter, and the view argument is not consulted.
     */
    @Override
    public final MvpPresenter<?> providePresenter(ChipsTransferFragment view) {
        switch (type) {
            case 0:
                return newPresenter();
            case 1:
                return newPresenter();
            default:
                return newPresenter();
        }
    }

    @Override
    public final void bind(ChipsTransferFragment view, MvpPresenter presenter) {
        switch (type) {
            case 0:
                attachPresenter(view, presenter);
                break;
            case 1:
                attachPresenter(view, presenter);
                break;
            default:
                attachPresenter(view, presenter);
                break;
        }
    }

    public final MvpPresenter<?> newPresenter() {
        switch (type) {
            case 0:
                return new ChipsBalancePresenter();
            case 1:
                return new TransferChipsPresenter();
            default:
                return new TransferChipsTaxesConfirmPresenter();
        }
    }
}
