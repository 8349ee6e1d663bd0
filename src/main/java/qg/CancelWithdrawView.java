/*
 * Receives the outcome of a cancel request as true or false.
 */
package qg;

import com.arellomobile.mvp.MvpView;

public interface CancelWithdrawView extends MvpView {

    void onCancelWithdrawResult(boolean success);
}
