/*
 * Tells the MVP library how to fill SplashActivity's presenter field: one LOCAL presenter of class
 * SplashPresenter. providePresenter builds it from the activity's UserPreferences, an AppUpdateApi
 * on the api_base_url string and the installed version code. bind then writes the result to the
 * activity's field.
 */
package splashmvp;

import android.content.pm.PackageManager;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;

import java.util.Collections;
import java.util.List;

import appupdate.AppUpdateApi;

/** Binds SplashActivity.presenter. */
public final class PresenterBinder extends com.arellomobile.mvp.PresenterBinder<SplashActivity> {

    @Override
    public List<PresenterField<SplashActivity>> getPresenterFields() {
        // A single-element list because the activity has one presenter field; the name given must
        // match the field that bind writes.
        return Collections.singletonList(new PresenterField<SplashActivity>("presenter", PresenterType.LOCAL, null, SplashPresenter.class) {
            @Override
            public void bind(SplashActivity activity, MvpPresenter presenter) {
                activity.presenter = (SplashPresenter) presenter;
            }

            @Override
            public MvpPresenter<?> providePresenter(SplashActivity activity) {
                int installedVersion;
                try {
                    // The version code comes from PackageManager; if the package is not found it
                    // falls back to 0, so any configured version above 0 counts as newer.
                    installedVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    installedVersion = 0;
                }
                return new SplashPresenter(new UserPreferences(activity),
                        new AppUpdateApi(activity.getString(R.string.api_base_url)), installedVersion);
            }
        });
    }
}
