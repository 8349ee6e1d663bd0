/*
 * On the first view attach, it fetches AppConfig on the IO scheduler and handles the result on the
 * main one. onAppConfig saves the config and then picks one path. A higher version shows a forced
 * or an optional update dialog. Otherwise a terms URL opens the terms page, and failing that the
 * view finishes and hands its link on. termsOpened carries the trip to the terms page, so the next
 * attachView finishes the splash. The subscription lives in disposables, which onDestroy disposes.
 */
package splashmvp;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.commonmodule.data.models.AppConfig;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;

import appupdate.AppUpdateApi;
import io.reactivex.disposables.CompositeDisposable;
import ioschedulers.IoScheduler;
import mainschedulers.MainScheduler;
import textutil.TextUtil;

/**
 * Reads the app settings from the backend, then either offers the newer version or lets the
 * splash screen hand its link on.
 */
public class SplashPresenter extends MvpPresenter<SplashView> {

    public final UserPreferences preferences;
    public final AppUpdateApi appUpdateApi;
    public final int installedVersion;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept from the latest attachView so stream callbacks and DownloadObserver can reach the
     * screen.
     */
    public SplashView view;
    /** The terms page was opened; the app goes on once the user is back from it. */
    public boolean termsOpened;

    public SplashPresenter(UserPreferences preferences, AppUpdateApi appUpdateApi, int installedVersion) {
        this.preferences = preferences;
        this.appUpdateApi = appUpdateApi;
        this.installedVersion = installedVersion;
    }

    @Override
    public void attachView(SplashView view) {
        this.view = view;
        super.attachView(view);
        // A set flag means the user is back from the terms page; clearing it first stops a later
        // reattach from finishing again.
        if (termsOpened) {
            termsOpened = false;
            view.finishAndBroadcastLink();
        }
    }

    @Override
    protected void onFirstViewAttach() {
        disposables.add(appUpdateApi.service.getAppConfig()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(this::onAppConfig, error -> view.finishAndBroadcastLink()));
    }

    public void onAppConfig(AppConfig config) {
        preferences.setAppConfig(config);
        // e.g. installed 41 and config version 42 shows a dialog; equal versions fall through to
        // the terms check.
        if (config.version > installedVersion) {
            if (config.forceUpdate) {
                view.showUpdateDialog(config.inHouse);
            } else {
                view.showNewVersionDialog(config.inHouse);
            }
        } else if (TextUtil.isNotEmpty(config.termsUrl)) {
            termsOpened = true;
            view.openTermsConditions(config.termsUrl);
        } else {
            view.finishAndBroadcastLink();
        }
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }
}
