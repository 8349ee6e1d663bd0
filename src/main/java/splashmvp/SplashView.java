/*
 * The splash screen's commands. The presenter drives the update dialogs, the terms page and
 * finishing; DownloadObserver drives progress, retry and install.
 */
package splashmvp;

import com.arellomobile.mvp.MvpView;

public interface SplashView extends MvpView {

    void finishAndBroadcastLink();

    void showUpdateDialog(boolean isInHouse);

    void showNewVersionDialog(boolean isInHouse);

    void showRetrySnackbar(int msg);

    void openTermsConditions(String url);

    void showLoading();

    void updateProgress(int progress);

    void installApk(String fileName);
}
