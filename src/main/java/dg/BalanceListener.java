/*
 * Calls ChipsBalancePresenter makes on its screen: the loaded balance with its display flags and
 * bonus, a menu refresh, and an error message.
 */
package dg;

import com.arellomobile.mvp.MvpView;

import java.math.BigDecimal;

/** A screen that shows the casino balance. */
public interface BalanceListener extends MvpView {

    void updateBalance(BigDecimal total, boolean showSports, boolean showCasino, boolean withdraw,
                       boolean holdings, BigDecimal bonus);

    void refreshLoggedMenu();

    void postMessage(String message);
}
