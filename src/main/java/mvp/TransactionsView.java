/*
 * The methods the transactions presenter calls to show balance, rows, dates, errors, button state
 * and refreshing.
 */
package mvp;

import com.arellomobile.mvp.MvpView;
import com.evtario.sportpesa.commonmodule.data.models.BalanceResponse;

import java.util.List;

import dates.DateTime;

/** The transactions screen as its presenter drives it. */
public interface TransactionsView extends MvpView {

    void setFilterPosition(int position);

    void initFilters();

    void showBalance(BalanceResponse balance, String currency);

    void showTransactions(List transactions);

    /**
     * The presenter passes null on success to clear the message.
     */
    void setEmptyMessage(String msg);

    void showFromDate(DateTime fromDate);

    void showToDate(DateTime toDate);

    void disableDateButtons();

    void enableDateButtons();

    void setRefreshing(boolean refreshing);
}
