/*
 * Drives the bet history screen through its view state. fetch runs one repository request at a
 * time. onHistory or onHistoryError shows the result, and onLoadEnd, which runs on either ending,
 * restores the nav buttons and the spinner. For a non-casino fetch the dates must be set through
 * setFromDate and setToDate first, because fetch reads them.
 */
package historypresenter;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.casino.data.bethistory.BetHistoryItem;
import com.evtario.sportpesa.casino.data.bethistory.BetHistoryRepository;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import dates.DateTime;
import io.reactivex.disposables.Disposable;
import tracking.AnalyticsTracker;
import utils.DateFormatter;

/**
 * The bet history's presenter: keeps the period and loads the history page by page, the casino's
 * own bets without a period, the games history for the period. What it shows is kept in its
 * view state, so a screen whose view is built again shows it again.
 */
public class BetHistoryPresenter extends MvpPresenter<BetHistoryView> {

    /**
     * A page with fewer rows than this is taken as the last one.
     */
    public static final int PAGE_SIZE = 20;

    public final PreferencesStore preferences;
    public final BetHistoryRepository repository;
    public final AnalyticsTracker tracker = new AnalyticsTracker();
    public final String errorMessage;
    public DateTime fromDate;
    public DateTime toDate;
    /** The last page shown, from 0. */
    public int page;
    /**
     * The running request, kept so that a new fetch or onDestroy can dispose it.
     */
    public Disposable request;

    public BetHistoryPresenter(Context context) {
        preferences = new UserPreferences(context);
        repository = new BetHistoryRepository(context);
        errorMessage = context.getString(R.string.err_generic_network);
        // Set here so that every view call below is kept and replayed to a rebuilt view.
        setViewState(new BetHistoryViewState());
    }

    public void setFromDate(DateTime date) {
        fromDate = date;
        // The formatted text goes through the view state, so a rebuilt screen shows it too.
        getViewState().setFromDateText(DateFormatter.format(date));
    }

    public void setToDate(DateTime date) {
        toDate = date;
        getViewState().setToDateText(DateFormatter.format(date));
    }

    /**
     * Loads the first page again (refresh, shown by the spinner) or the page after the last one
     * (loadMore, skipped while a load runs). A new first page replaces a load that still runs.
     */
    public void fetch(final boolean loadMore, boolean refresh, boolean casino) {
        if (request != null && !request.isDisposed()) {
            if (loadMore) {
                // A running load is left alone, so a scrolled list never asks for the same page
                // twice.
                return;
            }
            // A first-page load cancels the running one, so a stale answer cannot arrive after it.
            request.dispose();
        }
        // For example, with page 2 shown, loadMore asks for page 3 and a refresh asks for page 0.
        final int nextPage = loadMore ? page + 1 : 0;
        // The buttons stay disabled until onLoadEnd, so the period cannot change during a load.
        getViewState().disableNavButtons();
        getViewState().setLoading(refresh);
        // Casino bets pass null dates; otherwise the period's toString values go to the
        // repository. doOnTerminate runs onLoadEnd on success and on error alike.
        request = repository.fetchHistory(preferences.getAuthToken(), casino,
                        casino ? null : fromDate.toString(), casino ? null : toDate.toString(), nextPage, PAGE_SIZE)
                .doOnTerminate(this::onLoadEnd)
                .subscribe(items -> onHistory(items, nextPage, loadMore), error -> onHistoryError(loadMore));
    }

    public void onHistory(List<BetHistoryItem> items, int loadedPage, boolean append) {
        // page changes only on success, so a failed next page leaves it as it was.
        page = loadedPage;
        getViewState().setEmptyMessage(null);
        // For example, 13 items against a page size of 20 mark the end.
        getViewState().showHistory(items, append, items.size() < PAGE_SIZE);
    }

    /** A failed first page empties the list and says why; a failed next page ends the paging. */
    public void onHistoryError(boolean append) {
        if (!append) {
            getViewState().setEmptyMessage(errorMessage);
        }
        // An empty page with endReached true stops the paging; when not appending, it also clears
        // the list.
        getViewState().showHistory(new ArrayList(), append, true);
    }

    public void onLoadEnd() {
        getViewState().enableNavButtons();
        getViewState().setLoading(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps callbacks from reaching a presenter that is gone.
        if (request != null) {
            request.dispose();
        }
    }
}
