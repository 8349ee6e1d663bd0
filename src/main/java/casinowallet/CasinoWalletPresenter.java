/*
 * Presenter of the casino wallet screen. On the first attach it builds its repositories,
 * preferences and device id from the screen's context. The first view attach then asks for this
 * device's payment methods and the account balance together and hands both, with the stored
 * currency, to every attached view. If either request fails, an empty method list with the
 * formatted empty balance is shown instead. All subscriptions are kept together and disposed on
 * destroy.
 */
package casinowallet;

import android.content.Context;
import android.provider.Settings;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.casino.data.AccountState;
import com.evtario.sportpesa.casino.data.CasinoRepository;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;
import com.evtario.sportpesa.fundsmodule.data.network.api.FundsUserAPI;

import java.util.ArrayList;
import java.util.List;

import funds.network.FundsRepository;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import ug.CasinoWalletFragment;
import v5.Logger2;

/** Loads the wallet's payment methods for this device with the balance, once its screen shows. */
public class CasinoWalletPresenter extends MvpPresenter<CasinoWalletFragment> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public FundsRepository repository;
    public CasinoRepository casinoRepository;
    public PreferencesStore preferences;
    public String deviceId;

    @Override
    public void attachView(CasinoWalletFragment view) {
        // Must be set before super.attachView, because that is where Moxy calls onFirstViewAttach,
        // which uses these fields; later attaches reuse them.
        if (repository == null) {
            Context context = view.requireContext();
            repository = new FundsRepository(FundsUserAPI.create(context));
            casinoRepository = new CasinoRepository(context);
            preferences = new PreferencesStore(context);
            // ANDROID_ID identifies this device to the payment methods request below.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        super.attachView(view);
    }

    @Override
    protected void onFirstViewAttach() {
        // Read once, here, and used by both the success and the error path.
        String currency = preferences.prefs.getString("currency", "");
        Single<List<FundMethod>> methods = repository.getPaymentMethods(deviceId, "android");
        // zip waits for both requests and emits one array: for example, three methods and a
        // balance give the list and the formatted balance text. If either request fails, only the
        // error branch runs.
        disposables.add(Single.zip(methods, casinoRepository.fetchBalance(preferences.getAuthToken()),
                (list, state) -> new Object[]{list, Logger2.formatAmount(((AccountState) state).balance)})
                .subscribe(answer -> show((List<FundMethod>) answer[0], (String) answer[1], currency),
                        error -> show(new ArrayList<>(), Logger2.formatAmount(null), currency)));
    }

    public void show(List<FundMethod> methods, String balance, String currency) {
        // Only views attached when the result arrives are updated; a view attached later gets
        // nothing from this call.
        for (CasinoWalletFragment view : getAttachedViews()) {
            view.showMethods(methods, balance, currency);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any request still running, so no view is called after destroy.
        disposables.dispose();
    }
}
