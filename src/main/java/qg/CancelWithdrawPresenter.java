/*
 * Sends a cancel-withdrawal request and reports success or failure to every attached view.
 * attachView builds the API client and the preferences store from the first view's context, so
 * cancel must be called only after a view has been attached. Results arrive on the main thread,
 * and requests still in flight are dropped at onDestroy.
 */
package qg;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;
import com.evtario.sportpesa.fundsmodule.data.network.api.FundsUserAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** Cancels a pending withdrawal; the backend puts its amount back on the balance. */
public class CancelWithdrawPresenter extends MvpPresenter<CancelWithdrawView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public FundsUserAPI api;
    public PreferencesStore preferences;

    @Override
    public void attachView(CancelWithdrawView view) {
        if (api == null) {
            // Assumes the view is a Fragment; any other view type fails here with
            // ClassCastException.
            android.content.Context context = ((androidx.fragment.app.Fragment) view).requireContext();
            api = FundsUserAPI.create(context);
            preferences = new PreferencesStore(context);
        }
        super.attachView(view);
    }

    public void cancel(String externalId) {
        // The auth token is read from preferences at the moment of the call.
        disposables.add(api.cancelWithdraw(preferences.getAuthToken(), externalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> result(true), error -> result(false)));
    }

    public void result(boolean success) {
        // Only views attached when the result arrives are told; a view detached in between misses
        // it.
        for (CancelWithdrawView view : getAttachedViews()) {
            view.onCancelWithdrawResult(success);
        }
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }
}
