/*
 * Observes a one-shot account reload. On success it hands the new state to the casino presenter
 * and then opens the page named by action. On failure it only reports the error to the presenter.
 */
package nd;

import com.evtario.sportpesa.casino.data.AccountState;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import te.CasinoPresenter;

/** Routes an action once the account is loaded again (kind 5: a push launch of a signed-in user). */
public final class RouteSubscriber implements SingleObserver<AccountState> {

    public final CasinoPresenter presenter;
    public final String action;
    public final int kind;

    public RouteSubscriber(CasinoPresenter presenter, String action, int kind) {
        this.presenter = presenter;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(AccountState state) {
        presenter.onAccountState(state);
        // The state goes in first, so the page opens with the refreshed account.
        presenter.view.openPage(action);
    }

    @Override
    public void onError(Throwable e) {
        // No page opens when the reload fails.
        presenter.onAccountError(e);
    }
}
