/*
 * Toggles the presenter's loading flag around the account request. As a Consumer of the
 * subscription's Disposable it sets the flag, and as an Action it clears it.
 */
package accountpresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** Start (2) and end (3) of the account request: the presenter is loading in between. */
public final class AccountAction implements Consumer<Disposable>, Action {

    public final AccountPresenter presenter;
    public final int kind;

    public AccountAction(AccountPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Disposable disposable) {
        presenter.loading = true;
    }

    @Override
    public void run() {
        // The kind is stored for the creator but neither callback reads it, so both behave the
        // same for any kind.
        presenter.loading = false;
    }
}
