/*
 * The callbacks the terms presenter sends its view, one for each outcome.
 */
package mvp;

import com.arellomobile.mvp.MvpView;

/** The terms dialog, as the terms presenter sees it. */
public interface ButtonClickListener extends MvpView {

    void onTermsDeclined();

    void onTermsAccepted();

    void onTermsUpdateFailed();
}
