/*
 * A Moxy presenter for the main screen. On first attach it asks the view to check settings and
 * refresh. It then either loads the account and asks for the app lock, or shows the signed-out
 * state. loadAccount passes the stored token and username to the repository and sends the result
 * to onAccountState or onAccountError. openRoute and askForLock read the login state and the
 * security preferences on every call.
 */
package te;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.casino.data.AccountState;
import com.evtario.sportpesa.casino.data.CasinoRepository;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.commonmodule.data.network.ApiVersionDetector;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;
import com.evtario.sportpesa.commonmodule.data.preferences.SecurityPreferences;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import retrofit2.HttpException;
import tracking.AnalyticsTracker;

/**
 * The main screen's presenter: loads the signed-in account (avatar, balance, live chat), asks for
 * the app lock the user set up, and routes pages for signed-in users.
 */
public class CasinoPresenter extends MvpPresenter<MainView> {

    public final Context appContext;
    public final PreferencesStore preferences;
    public final CasinoRepository accountRepository;
    public final CasinoRepository configRepository;
    public final Gson serializer = new Gson();
    public final AnalyticsTracker tracker = new AnalyticsTracker();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean fingerprintAvailable;
    public boolean unlocked;
    public MainView view;

    public CasinoPresenter(Context context) {
        // Keeps the application context instead of the given one, so the presenter does not hold
        // on to a screen.
        appContext = context.getApplicationContext();
        preferences = new UserPreferences(context);
        accountRepository = new CasinoRepository(context);
        // Both repository fields point at the same instance.
        configRepository = accountRepository;
    }

    @Override
    public void attachView(MainView view) {
        // The view is stored before the base call, so the methods below can use view directly.
        this.view = view;
        super.attachView(view);
    }

    @Override
    protected void onFirstViewAttach() {
        view.checkAppSettings();
        view.refreshUi();
        if (isLoggedIn()) {
            loadAccount();
            // unlocked starts false, so the first signed-in attach asks for the lock unless the
            // flag was set earlier.
            if (!unlocked) {
                askForLock();
            }
        } else {
            // Signed-out users get the default picture, with null colors and initials. The loader
            // is hidden here because no account load will run.
            view.setProfilePicture(null, null);
            view.hideLoading();
        }
    }

    public boolean isLoggedIn() {
        return ((UserPreferences) preferences).isLoggedIn();
    }

    public void loadAccount() {
        // ApiVersionDetector supplies the API version, and the token and username come from the
        // stored preferences.
        accountRepository.fetchAccountState(ApiVersionDetector.getApiVersion(), preferences.getAuthToken(), preferences.getUsername())
                .doOnSubscribe(new PresenterAction(this, 2))
                .doOnTerminate(new PresenterAction(this, 3))
                .subscribe(this::onAccountState, this::onAccountError);
    }

    public void onAccountState(AccountState state) {
        view.setProfilePicture(state.colors, state.initials);
        view.updateBalance(state.balance, state.showSports, state.showCasino, state.withdraw, state.holdings, state.bonus);
        view.showLiveChatBubble(state.unreadMessages, state.liveChat);
    }

    /** A refused token ends the session; any other failure is reported. */
    public void onAccountError(Throwable error) {
        // Only HTTP 401 counts as an expired token. Other HTTP codes and network errors show the
        // generic network message.
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            appContext.startActivity(CasinoMainActivity.buildTokenExpiredIntent(appContext));
        } else {
            view.postMessage(appContext.getString(R.string.err_generic_network));
        }
    }

    /** The app lock the user set up: fingerprint where the device has it, else pattern, else PIN. */
    public void askForLock() {
        SecurityPreferences security = new SecurityPreferences(appContext);
        // fingerprintAvailable starts false, so the fingerprint prompt appears only once it is set
        // and a fingerprint pass is stored. With no lock set up, nothing is shown.
        if (fingerprintAvailable && security.hasFingerprintPass()) {
            view.showFingerprintPrompt(preferences.getUsername());
        } else if (security.hasPatternPass()) {
            view.showPatternPrompt(null);
        } else if (security.prefs.contains("ptn_pin_code")) {
            view.showPinPrompt(preferences.getUsername());
        }
    }

    /** Opens a page for a signed-in user; asks anyone else to log in first. */
    public void openRoute(String route) {
        // Login is checked on every call, so a session that ended after attach is caught.
        if (isLoggedIn()) {
            view.openPage(route);
        } else {
            view.showMessageDialog(false, appContext.getString(R.string.label_login),
                    appContext.getString(R.string.msg_login_required));
        }
    }

    public void trackEvent(String event) {
        tracker.trackEvent(event);
    }

    public void onBalanceClicked() {
        view.refreshLoggedMenu();
    }

    @Override
    public void onDestroy() {
        // Disposes everything added to disposables when the presenter is destroyed.
        disposables.dispose();
    }
}
