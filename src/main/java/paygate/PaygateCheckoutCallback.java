/*
 * Serves as both hooks of the checkout request. As a Consumer it stores the request's Disposable
 * on the presenter; as an Action it clears it.
 */
package paygate;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** Kind 0 (on subscribe) keeps the checkout request on the presenter; kind 1 (on end) drops it. */
public final class PaygateCheckoutCallback implements Consumer<Disposable>, Action {

    public final PaygateCheckoutPresenter presenter;
    public final int kind;

    public PaygateCheckoutCallback(PaygateCheckoutPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Disposable disposable) {
        // Keeps the running request so the presenter can cancel it on destroy.
        presenter.request = disposable;
    }

    @Override
    public void run() {
        // Cleared when the request ends, so onDestroy finds nothing to cancel.
        presenter.request = null;
    }
}
