package rg;

import com.arellomobile.mvp.MvpView;

/** A screen that shows the balance, formatted, with its currency. */
public interface BalanceView extends MvpView {

    void updateBalance(String balance, String currency);
}
