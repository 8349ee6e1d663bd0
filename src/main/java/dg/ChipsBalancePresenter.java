/*
 * Fetches the balance through CasinoRepository with the auth token from PreferencesStore and hands
 * it to the attached view. Each subscription goes into one CompositeDisposable, which onDestroy
 * disposes.
 */
package dg;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.casino.data.CasinoRepository;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;

import io.reactivex.disposables.CompositeDisposable;

/** Loads the casino chips balance for the screen that shows it. */
public class ChipsBalancePresenter extends MvpPresenter<BalanceListener> {

    public final Context appContext;
    public final CasinoRepository repository;
    public final PreferencesStore preferences;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by attachView and used directly by loadBalance, so loadBalance must run only after a
     * view is attached.
     */
    public BalanceListener view;

    public ChipsBalancePresenter(Context context) {
        appContext = context.getApplicationContext();
        repository = new CasinoRepository(context);
        preferences = new PreferencesStore(context);
    }

    @Override
    public void attachView(BalanceListener view) {
        this.view = view;
        super.attachView(view);
    }

    /** openMenu shows the balance menu once the balance is in; showErrors reports a failed load. */
    public void loadBalance(boolean openMenu, boolean showErrors) {
        disposables.add(repository.fetchBalance(preferences.getAuthToken()).subscribe(state -> {
            view.updateBalance(state.balance, state.showSports, state.showCasino, state.withdraw, state.holdings, state.bonus);
            // The menu refresh comes after updateBalance, so it shows the new balance.
            if (openMenu) {
                view.refreshLoggedMenu();
            }
        }, error -> {
            // With showErrors false a failed load is silent, and the view keeps its last balance.
            if (showErrors) {
                view.postMessage(appContext.getString(R.string.err_generic_network));
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Disposing drops any fetch still running, so no result reaches a destroyed view.
        disposables.dispose();
    }
}
