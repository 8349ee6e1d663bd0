/*
 * First step of a chips transfer. It checks the typed amount locally, then asks the backend
 * through ChipsApi what the debit would take and hands that to the view for confirmation.
 */
package chipstransfer;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpPresenter;

import java.math.BigDecimal;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Starts a transfer: an empty or zero amount is refused here, one above the wallet's balance by
 * the backend, whose message is shown; otherwise the view gets what the debit would take.
 */
public class TransferChipsPresenter extends MvpPresenter<TransferChipsView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public ChipsApi api;
    public TransferChipsView view;

    @Override
    public void attachView(TransferChipsView view) {
        // The API is built lazily from the first view, which must be a Fragment that has a
        // context.
        if (api == null) {
            api = new ChipsApi(((Fragment) view).requireContext());
        }
        this.view = view;
        super.attachView(view);
    }

    public void requestTransfer(int walletType, String chips) {
        // Example: "" and "0.00" both go to showZeroAmount, and so does "-5", since its signum is
        // -1. "25" goes on to the backend.
        if (chips.isEmpty() || new BigDecimal(chips).signum() <= 0) {
            view.showZeroAmount(walletType);
            return;
        }
        disposables.add(api.debitInfo(walletType, chips).subscribe(
                info -> view.onDebitInfo(walletType, info),
                error -> view.showMessage(api.message(error))));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending debit-info call so that its answer never reaches a destroyed view.
        disposables.dispose();
    }
}
