/*
 * Stores the outcome of the account request on the presenter. An error replaces the last error and
 * leaves the last account in place, while a success stores the account and clears the error.
 */
package accountpresenter;

import io.reactivex.functions.BiConsumer;

/** Result of the account request (kind 1): the account, or the error. */
public final class AccountSubscriber implements BiConsumer<Object, Throwable> {

    public final AccountPresenter presenter;
    public final int kind;

    public AccountSubscriber(AccountPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object account, Throwable error) {
        if (error != null) {
            presenter.error = error;
        } else {
            presenter.account = account;
            presenter.error = null;
        }
    }
}
