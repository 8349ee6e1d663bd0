/*
 * Fetches both wallet balances through ChipsApi and pushes them, or the backend's error text, to
 * the attached view. Subscriptions live until the presenter is destroyed.
 */
package chipsbalance;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpPresenter;

import chipstransfer.ChipsApi;
import io.reactivex.disposables.CompositeDisposable;

/** Loads the balances of the sports and casino wallets for the chips transfer. */
public class ChipsBalancePresenter extends MvpPresenter<ChipsBalanceView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public ChipsApi api;
    public ChipsBalanceView view;

    @Override
    public void attachView(ChipsBalanceView view) {
        // The API is built once, from the first attached view, which must be a Fragment that has a
        // context. Later attaches reuse it.
        if (api == null) {
            api = new ChipsApi(((Fragment) view).requireContext());
        }
        this.view = view;
        super.attachView(view);
    }

    /**
     * Needs attachView first, because api and view are set there. A success answer must carry
     * sports, casino and currency.
     */
    public void loadBalance() {
        disposables.add(api.balance().subscribe(
                answer -> view.showBalance(answer.get("sports").getAsBigDecimal(), answer.get("casino").getAsBigDecimal(),
                        answer.get("currency").getAsString()),
                error -> view.showMessage(api.message(error))));
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending calls so that no answer reaches a destroyed view.
        disposables.dispose();
    }
}
