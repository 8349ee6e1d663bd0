/*
 * Acts as both the subscribe hook and the completion hook of a presenter load: accept hands the
 * new subscription to presenter.disposables, and run tells presenter.view to hide its loading
 * indicator.
 */
package te;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Start (0 settings, 2 account) and end (1 settings, 3 account) of the presenter's loads: a load
 * is kept until the screen goes, and its end hides the loading wheel.
 */
public final class PresenterAction implements Consumer<Disposable>, Action {

    public final CasinoPresenter presenter;
    public final int kind;

    public PresenterAction(CasinoPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Disposable disposable) {
        // The subscription is only stored here; disposing it is left to whoever clears
        // presenter.disposables.
        presenter.disposables.add(disposable);
    }

    @Override
    public void run() {
        presenter.view.hideLoading();
    }
}
