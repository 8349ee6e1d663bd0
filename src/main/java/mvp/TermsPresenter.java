/*
 * Drives the terms dialog. The first attach builds the auth API and user preferences from the
 * view's context. accept then posts the acceptance with the stored auth token and tells every
 * attached view whether it succeeded; decline only notifies the views. All requests live in one
 * CompositeDisposable, which is disposed when the presenter is destroyed.
 */
package mvp;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;

import app.login.AuthApi;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the user's acceptance of the terms and privacy policy, or reports that they declined. */
public class TermsPresenter extends MvpPresenter<ButtonClickListener> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public AuthApi api;
    public UserPreferences session;

    @Override
    public void attachView(ButtonClickListener view) {
        // Built once; later attaches reuse the same API and preferences.
        if (api == null) {
            // The view must be a Fragment attached to a context, because requireContext throws
            // otherwise.
            Context context = ((Fragment) view).requireContext();
            api = new AuthApi(context);
            session = new UserPreferences(context);
        }
        super.attachView(view);
    }

    public void accept(String tcUrl, String privacyUrl) {
        // Needs a prior attachView, since api stays null until then. The result reaches only the
        // views attached when it arrives.
        disposables.add(api.acceptTerms(session.getAuthToken(), tcUrl, privacyUrl).subscribe(answer -> {
            for (ButtonClickListener view : getAttachedViews()) {
                view.onTermsAccepted();
            }
        }, error -> {
            for (ButtonClickListener view : getAttachedViews()) {
                view.onTermsUpdateFailed();
            }
        }));
    }

    public void decline() {
        for (ButtonClickListener view : getAttachedViews()) {
            view.onTermsDeclined();
        }
    }

    @Override
    public void onDestroy() {
        // After dispose, a request added by a later accept is disposed at once and never reports
        // back.
        disposables.dispose();
    }
}
