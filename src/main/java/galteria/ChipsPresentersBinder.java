/*
 * MoxyReflector obtains the chips screens' presenter fields here. The confirm flag picks the
 * screen: false gives the transfer screen's three fields from ChipsPresenterBinder, and true gives
 * the confirm screen's one field defined inline. Each field knows how to create its presenter and
 * how to store it on the fragment.
 */
package galteria;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import chipstransfer.TransferChipsTaxesConfirmPresenter;

/**
 * The presenter fields of the chips screens, registered in MoxyReflector: for the transfer screen
 * its balance, transfer and taxes-confirm presenters (ChipsPresenterBinder 0, 1, 2), for the
 * confirm screen (confirm) its taxes-confirm presenter.
 */
public final class ChipsPresentersBinder extends PresenterBinder {

    public final boolean confirm;

    public ChipsPresentersBinder(boolean confirm) {
        this.confirm = confirm;
    }

    @Override
    public List getPresenterFields() {
        if (!confirm) {
            // Indexes 0, 1 and 2 select the balance, transfer and taxes-confirm fields in
            // ChipsPresenterBinder.
            return Arrays.asList(new ChipsPresenterBinder(0), new ChipsPresenterBinder(1), new ChipsPresenterBinder(2));
        }
        // A LOCAL presenter with a null tag. bind stores it in the fragment's field, and
        // providePresenter builds a new one whenever the delegate asks.
        return Collections.singletonList(new PresenterField<ChipsTransferConfirmFragment>("taxesConfirmPresenter",
                PresenterType.LOCAL, null, TransferChipsTaxesConfirmPresenter.class) {
            @Override
            public void bind(ChipsTransferConfirmFragment fragment, MvpPresenter presenter) {
                fragment.taxesConfirmPresenter = (TransferChipsTaxesConfirmPresenter) presenter;
            }

            @Override
            public MvpPresenter<?> providePresenter(ChipsTransferConfirmFragment fragment) {
                return new TransferChipsTaxesConfirmPresenter();
            }
        });
    }
}
