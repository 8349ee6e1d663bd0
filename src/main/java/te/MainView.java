/*
 * The screen contract for CasinoPresenter. It also inherits the callbacks of BalanceListener.
 */
package te;

import com.arellomobile.mvp.MvpView;

import dg.BalanceListener;

/** What the casino presenter asks of the main screen. */
public interface MainView extends MvpView, BalanceListener {

    void expandAppBar();

    void updateHeaderVisibility(boolean[] visibilities);

    void checkAppSettings();

    void refreshUi();

    void setProfilePicture(String colors, String initials);

    void hideLoading();

    void reloadCasinoBalance();

    void openAccountFragment();

    /**
     * The presenter passes the unread count as messages and the account's live-chat flag as
     * showUnread.
     */
    void showLiveChatBubble(int messages, boolean showUnread);

    void showPinPrompt(String msg);

    void showFingerprintPrompt(String msg);

    void showPatternPrompt(String msg);

    void openPage(String page);

    void showInfoDialog();

    /**
     * isError marks the dialog as an error; openRoute passes false for its login prompt.
     */
    void showMessageDialog(boolean isError, String title, String msg);
}
