/*
 * Loads the user's balance for attached views. attachView creates the repository and preferences
 * on the first attach, from the view's fragment context, so loadBalance must come after it.
 * loadBalance fetches with the stored auth token and pushes the formatted amount and stored
 * currency to every attached view. onDestroy disposes any fetch still pending.
 */
package rg;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.casino.data.CasinoRepository;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;

import io.reactivex.disposables.CompositeDisposable;
import v5.Logger2;

/** The user's balance, loaded for a funds screen with the session's currency. */
public class BalancePresenter extends MvpPresenter<BalanceView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public CasinoRepository repository;
    public PreferencesStore preferences;

    @Override
    public void attachView(BalanceView view) {
        if (repository == null) {
            // The view must be a Fragment that is already attached to a context, because it is
            // cast here and requireContext throws otherwise.
            android.content.Context context = ((androidx.fragment.app.Fragment) view).requireContext();
            repository = new CasinoRepository(context);
            preferences = new PreferencesStore(context);
        }
        super.attachView(view);
    }

    public void loadBalance() {
        String currency = preferences.prefs.getString("currency", "");
        disposables.add(repository.fetchBalance(preferences.getAuthToken()).subscribe(state -> {
            for (BalanceView view : getAttachedViews()) {
                view.updateBalance(Logger2.formatAmount(state.balance), currency);
            }
        }, error -> {
        }));
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }
}
