/*
 * Declares the callbacks the login screen implements. AuthManager calls onLoginSuccess and
 * onErrorCode on each attached view. LoginSubscriber calls loginWithCredentials after a
 * registration that needs no SMS code.
 */
package login;

import com.arellomobile.mvp.MvpView;

/** What AuthManager tells the screen that logs in. */
public interface LoginContract extends MvpView {

    void loginWithCredentials(String username, String password);

    void onLoginSuccess(String username, boolean startPlaying, String version, boolean success);

    void onOtpRequested();

    void onCredentialsChanged(String username, String password);

    void onTermsChanged(boolean terms, boolean error, boolean error1);

    void onDetailsEntered(String firstValue, String secondValue, String thirdValue, String title);

    void onPinEntered(String pin, String firstExtra, String secondExtra);

    /**
     * Receives either the HTTP status of a refused login or 0.
     */
    void onErrorCode(int code);
}
