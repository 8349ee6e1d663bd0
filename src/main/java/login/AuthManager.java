/*
 * Sends a login through AuthApi with the username and password already set on this presenter, and
 * reports the outcome to every attached LoginContract view. setUsername and setPassword must run
 * before login, because login reads the fields when it is called. When the login succeeds, the
 * session is written before any view hears about it. Every subscription is held in disposables
 * until onDestroy.
 */
package login;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.commonmodule.data.network.ApiVersionDetector;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;

import app.login.AuthApi;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.HttpException;

/**
 * Logs in with the username and password set on it and a grant type. A good login starts the
 * session (its token and user); a refused one tells the screen the HTTP code (0: no answer).
 */
public class AuthManager extends MvpPresenter<LoginContract> {

    /**
     * Holds each pending login subscription so that onDestroy can cancel all of them at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final AuthApi api;
    public final UserPreferences session;
    public String username;
    public String password;

    public AuthManager(Context context) {
        api = new AuthApi(context);
        session = new UserPreferences(context);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void login(String otp, String grantType, boolean startPlaying) {
        // Captures the name now, so the session and the views get the name this request was sent
        // with, even if setUsername runs again before the answer arrives.
        String user = username;
        disposables.add(api.login(user, password, grantType).subscribe(answer -> {
            // The token and user are stored before onLoginSuccess, so a view reacting to success
            // already finds the session set.
            session.setToken(answer.get("token").getAsString());
            session.setUserIdentifier(user);
            for (LoginContract view : getAttachedViews()) {
                // Every successful login reports true as the last argument, along with whatever
                // ApiVersionDetector.getApiVersion() returns at that moment.
                view.onLoginSuccess(user, startPlaying, ApiVersionDetector.getApiVersion(), true);
            }
        }, error -> {
            for (LoginContract view : getAttachedViews()) {
                view.onErrorCode(error instanceof HttpException ? ((HttpException) error).code() : 0);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Disposing stops callbacks of unfinished logins from reaching views after the presenter
        // is gone.
        disposables.dispose();
    }
}
