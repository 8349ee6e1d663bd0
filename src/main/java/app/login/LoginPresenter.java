/*
 * Makes one AuthApi and UserPreferences on the first attach and keeps the credentials the screen
 * sets. Either login outcome re-enables the views before the result is published.
 */
package app.login;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Logs in with a username and password and a grant type ("password", or "pattern" when the
 * password was unlocked by a pattern). A good login stores the session token; every outcome is
 * published on results, where the dialogs that asked for it pick it up.
 */
public class LoginPresenter extends MvpPresenter<LoginContract> {

    /**
     * The outcome of one login: the password it used and the token, or null on failure, with
     * the backend's whole answer (null on failure), which names documents still to accept.
     */
    public static final class Result {
        public final String password;
        public final String token;
        public final JsonObject answer;

        public Result(String password, String token, JsonObject answer) {
            this.password = password;
            this.token = token;
            this.answer = answer;
        }
    }

    /**
     * Shared by every presenter. A PublishSubject delivers only to current subscribers, so a
     * dialog must subscribe before the login answers or it misses the result.
     */
    public static final PublishSubject<Result> results = PublishSubject.create();

    public final CompositeDisposable disposables = new CompositeDisposable();
    public AuthApi api;
    public UserPreferences session;
    public String username;
    public String password;
    public boolean enabled = true;

    @Override
    public void attachView(LoginContract view) {
        // Created once, from the first attached view's context; that view must be a Fragment or
        // the cast throws.
        if (api == null) {
            Context context = ((Fragment) view).requireContext();
            api = new AuthApi(context);
            session = new UserPreferences(context);
        }
        super.attachView(view);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (LoginContract view : getAttachedViews()) {
            // loading is just the opposite of enabled, so setEnabled(false) tells each view
            // (false, true, loggedIn). session must already exist, so a view must have been
            // attached first.
            view.updateLoginState(enabled, !enabled, session.isLoggedIn());
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Without a username set, the signed-in user's name is used. */
    public void login(String otp, String grantType, boolean remember) {
        // With no username set, the stored session username is sent. The password is whatever
        // setPassword last gave, possibly null.
        String user = username != null ? username : session.getUsername();
        String pass = password;
        for (LoginContract view : getAttachedViews()) {
            view.onLoginStarted();
        }
        disposables.add(api.login(user, pass, grantType).subscribe(answer -> {
            String token = answer.get("token").getAsString();
            // The token and user are stored before the result is published, so subscribers already
            // find the new session.
            session.setToken(token);
            session.setUserIdentifier(user);
            setEnabled(true);
            results.onNext(new Result(pass, token, answer));
        }, error -> {
            // Errors of any kind end here and look the same to subscribers.
            setEnabled(true);
            results.onNext(new Result(pass, null, null));
        }));
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending login, so it publishes no result and does not touch the
        // session.
        disposables.dispose();
    }
}
