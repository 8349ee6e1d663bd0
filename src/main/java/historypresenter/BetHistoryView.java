/*
 * The screen contract: list taps open the details or the info, and the presenter pushes pages, the
 * empty text, the spinner and the period state.
 */
package historypresenter;

import com.arellomobile.mvp.MvpView;

import java.util.List;

import historylist.DateFilterView;

/** The bet history screen as its presenter and its list drive it. */
public interface BetHistoryView extends MvpView, DateFilterView {

    void openDetails();

    void showInfoDialog();

    /** A loaded page: append adds it after the shown items; endReached says no page follows. */
    void showHistory(List items, boolean append, boolean endReached);

    /** What the empty state says after a failed load, or null. */
    void setEmptyMessage(String message);

    /**
     * True shows the refresh spinner; false hides it.
     */
    void setLoading(boolean loading);
}
