/*
 * Converts the picked day to a DateTime and writes it to one of two screens chosen by kind. The
 * bet history stores it on the fragment and its presenter, then fetches. The transactions screen
 * sets it only on its presenter, passing true.
 */
package listeners;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import casino.bethistory.BetHistoryFragment;
import dates.DateTime;
import transactions.ui.TransactionsFragment;

/**
 * Takes the day picked in a date picker to its screen; kind 1 is the bet history, kind 2 the
 * transactions. isToDate tells the end of the period from its start. Both screens load again.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final Object fragment;
    public final boolean isToDate;
    public final int kind;

    public DateSetListener(Object fragment, boolean isToDate, int kind) {
        this.fragment = fragment;
        this.isToDate = isToDate;
        this.kind = kind;
    }

    /**
     * Example: picking 5 March arrives as monthOfYear 2 and becomes DateTime(year, 3, 5).
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based.
        DateTime date = new DateTime(year, monthOfYear + 1, dayOfMonth);
        // Any kind other than 1 takes the transactions branch, so the fragment must then be a
        // TransactionsFragment or the cast throws.
        if (kind == 1) {
            BetHistoryFragment betHistory = (BetHistoryFragment) fragment;
            if (isToDate) {
                betHistory.toDate = date;
                betHistory.presenter.setToDate(date);
            } else {
                betHistory.fromDate = date;
                betHistory.presenter.setFromDate(date);
            }
            // Fetches after either end changes, passing the fragment's anyBool as the last
            // argument.
            betHistory.presenter.fetch(false, true, betHistory.anyBool);
        } else {
            TransactionsFragment transactions = (TransactionsFragment) fragment;
            if (isToDate) {
                transactions.presenter.setToDate(date, true);
            } else {
                transactions.presenter.setFromDate(date, true);
            }
        }
    }
}
