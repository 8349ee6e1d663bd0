/*
 * Callbacks from presenter to screen. LoginPresenter calls onLoginStarted before each request and
 * updateLoginState whenever its enabled flag is set.
 */
package app.login;

import com.arellomobile.mvp.MvpView;

/** What a login presenter tells its screen. */
public interface LoginContract extends MvpView {

    void onLoginStarted();

    void showRemainingAttempts(int count);

    void showAlert(String title, String message);

    void updateLoginState(boolean enabled, boolean loading, boolean loggedIn);

    void loginWithCredentials(String username, String password);
}
