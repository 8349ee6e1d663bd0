/*
 * Holds the transactions filter and loads data for the screen. Each filter change updates the
 * filter object and writes it as JSON under "tfilter". A date change also shows the new date and
 * may reload. A load starts two independent requests, balance and transactions, using the stored
 * auth token, and sends their results to the view. When the transactions request ends, the date
 * buttons come back and refreshing stops. Destroying the presenter cancels whatever is running.
 */
package mvp;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.BalanceResponse;
import com.evtario.sportpesa.commonmodule.data.models.TransactionsFilter;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.evtario.sportpesa.transactionsmodule.data.models.TransactionResponse;
import com.evtario.sportpesa.transactionsmodule.data.network.TransactionsRepository;

import java.util.ArrayList;
import java.util.List;

import dates.DateTime;
import io.reactivex.disposables.CompositeDisposable;
import tracking.AnalyticsTracker;

/**
 * The transactions screen's presenter: keeps the filter (period and type position, saved as
 * "tfilter") and loads the balance and the period's transactions.
 */
public class TransactionsPresenter extends MvpPresenter<TransactionsView> {

    /**
     * Declared as the store interface but always built as UserPreferences; onBalance and
     * saveFilter cast to that class.
     */
    public final PreferencesStore preferences;
    public final TransactionsRepository repository;
    public final AnalyticsTracker analytics = new AnalyticsTracker();
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public final String errorMessage;
    /**
     * Must be set before any filter or load method runs, because they read it without a null
     * check.
     */
    public TransactionsFilter filter;
    /**
     * The last view attached; every callback writes to this one view.
     */
    public TransactionsView view;

    public TransactionsPresenter(Context context) {
        preferences = new UserPreferences(context);
        repository = new TransactionsRepository(context);
        // Read once, in the language of the context given at creation.
        errorMessage = context.getString(R.string.err_generic_network);
    }

    @Override
    public void attachView(TransactionsView view) {
        this.view = view;
        super.attachView(view);
    }

    /** A new start of the period; reload fetches the transactions again. */
    public void setFromDate(DateTime date, boolean reload) {
        // Saved at once, so the new period is stored even if the reload fails.
        filter.setFromDateTime(date);
        saveFilter();
        view.showFromDate(date);
        if (reload) {
            loadTransactions(false);
        }
    }

    public void setToDate(DateTime date, boolean reload) {
        filter.setToDateTime(date);
        saveFilter();
        view.showToDate(date);
        if (reload) {
            loadTransactions(false);
        }
    }

    public void setFilterItemPos(int filterItemPos) {
        filter.setFilterItemPos(filterItemPos);
        saveFilter();
    }

    /** Drops the type filter; the period stays. */
    public void clearFilters() {
        // Position 0 drops the type filter. Nothing reloads here, so the shown rows stay until the
        // next load.
        filter.setFilterItemPos(0);
        saveFilter();
    }

    /** Whether the period is other than the default one, the week up to today. */
    public boolean isDateFilterChanged() {
        DateTime today = new DateTime();
        // Either end differing counts as changed; false comes only when both ends match today and
        // its default start.
        return !today.equals(filter.getToDateTime()) || !today.defaultRangeStart().equals(filter.getFromDateTime());
    }

    /** Loads the balance and the period's transactions; refresh ends the pull-to-refresh spinner. */
    public void loadTransactions(boolean refresh) {
        String token = preferences.getAuthToken();
        // The balance request does not touch the buttons or the spinner, so it may finish before
        // or after the transactions.
        subscriptions.add(repository.fetchBalance(token)
                .subscribe(this::onBalance, this::onBalanceError));
        // Disabled before the request starts, so the period cannot change while it runs.
        view.disableDateButtons();
        // doOnTerminate runs on success and on error, before the result callback, so the buttons
        // return and the spinner stops however the load ends.
        subscriptions.add(repository.fetchTransactions(token, filter.fromDate, filter.toDate)
                .doOnTerminate(this::onLoadEnd)
                .subscribe(this::onTransactions, this::onTransactionsError));
    }

    /** Shown in the account's currency, kept at login. */
    public void onBalance(BalanceResponse balance) {
        // The currency falls back to "" when none was stored.
        view.showBalance(balance, ((UserPreferences) preferences).prefs.getString("currency", ""));
    }

    /** The balance row keeps what it showed. */
    public void onBalanceError(Throwable error) {
    }

    public void onTransactions(List<TransactionResponse> transactions) {
        // null clears any earlier error message before the rows appear.
        view.setEmptyMessage(null);
        view.showTransactions(transactions);
    }

    public void onTransactionsError(Throwable error) {
        view.setEmptyMessage(errorMessage);
        // An empty list clears the old rows, so the error message shows in their place.
        view.showTransactions(new ArrayList());
    }

    public void onLoadEnd() {
        view.enableDateButtons();
        view.setRefreshing(false);
    }

    public void saveFilter() {
        UserPreferences userPreferences = (UserPreferences) preferences;
        // The whole filter, dates and position, is stored as one JSON string; apply writes it in
        // the background.
        userPreferences.prefs.edit().putString("tfilter", userPreferences.gson.toJson(filter)).apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear cancels running requests but leaves the composite able to take new ones.
        subscriptions.clear();
    }
}
