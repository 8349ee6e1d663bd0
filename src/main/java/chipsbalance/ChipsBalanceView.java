/*
 * Screen contract for the balance presenter: both balances with their currency, or an error text.
 */
package chipsbalance;

import com.arellomobile.mvp.MvpView;

import java.math.BigDecimal;

/** A screen that shows the sports and casino balances. */
public interface ChipsBalanceView extends MvpView {

    void showBalance(BigDecimal sports, BigDecimal casino, String currency);

    void showMessage(String message);
}
