/*
 * The presenter drives the dialog only through these calls, looping over every attached view.
 */
package app.patternlock;

import com.arellomobile.mvp.MvpView;

/** What the pattern presenter tells the pattern dialog. */
public interface PatternContract extends MvpView {

    /**
     * Used when the wrong-pattern limit is reached: the dialog closes instead of letting the user
     * draw again.
     */
    void closeWithMessage(int messageResId);

    void showSkipConfirmation();

    void showPatternError(int messageResId);

    void showMessage(int msgResId);

    void showTermsDialog(String title, String tc, String pp);

    void onPatternEnabled();

    void showVerifyDialog(String message, String confirmText, String confirmUrl, String cancelText);

    /**
     * The presenter always passes loggedIn as true, and passes enabled as false after a pattern
     * login and true after a password login.
     */
    void onPasswordChecked(String content, boolean enabled, String encToken, boolean loggedIn);

    /** Logs in with the password that a drawn pattern unlocked. */
    void loginWithCredentials(String username, String password);
}
