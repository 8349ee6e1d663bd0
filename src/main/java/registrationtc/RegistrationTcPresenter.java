/*
 * Holds the registration params being filled in, the repository, and the app settings read once at
 * construction. It remembers the most recently attached view in view. All subscriptions are
 * disposed on destroy, so requests added to subscriptions stop reporting after the screen is gone.
 */
package registrationtc;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.authmodule.data.params.RegistrationParams;
import com.evtario.sportpesa.commonmodule.data.models.AppConfig;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The registration terms step's presenter: the details to register with, the registration
 * request and the app settings that shape the step (codes by SMS or not).
 */
public class RegistrationTcPresenter extends MvpPresenter<RegistrationTcView> {

    public final RegistrationParams params = new RegistrationParams();
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public final RegistrationRepository repository;
    public final AppConfig settings;
    public RegistrationTcView view;
    /** A registration request is on its way. */
    public boolean loading;

    public RegistrationTcPresenter(Context context) {
        repository = new RegistrationRepository(context);
        // Settings are read once here, so later changes to the stored config are not seen by this
        // presenter.
        settings = new UserPreferences(context).getAppConfig();
    }

    @Override
    public void attachView(RegistrationTcView view) {
        // Overwritten on each attach and not cleared on detach, so it points to the last view
        // attached.
        this.view = view;
        super.attachView(view);
    }

    @Override
    public void onDestroy() {
        subscriptions.dispose();
    }
}
