/*
 * State holder for the account screen: the repository and preferences it queries, a disposable bag
 * for its requests, and the loading flag, last account and last error that AccountAction and
 * AccountSubscriber write into.
 */
package accountpresenter;

import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;

import io.reactivex.disposables.CompositeDisposable;

/** Loads the signed-in user's account and keeps the last result. */
public class AccountPresenter {

    public AccountRepository repository;
    public PreferencesStore preferences;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public boolean loading;
    public Object account;
    public Throwable error;

    public AccountPresenter(AccountRepository repository, PreferencesStore preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }
}
