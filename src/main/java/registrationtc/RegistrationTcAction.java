/*
 * Serves as both ends of the registration request. As a Consumer of the Disposable it sets the
 * presenter's loading flag when subscribed, and as an Action it clears the flag.
 */
package registrationtc;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** Start (0) and end (1) of the registration request: the presenter is loading in between. */
public final class RegistrationTcAction implements Consumer<Disposable>, Action {

    public final RegistrationTcPresenter presenter;
    public final int kind;

    public RegistrationTcAction(RegistrationTcPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Disposable disposable) {
        // The disposable itself is ignored; only the flag changes.
        presenter.loading = true;
    }

    @Override
    public void run() {
        // Runs for either kind in the same way, clearing the flag set at subscription.
        presenter.loading = false;
    }
}
