/*
 * Runs the bet history screen under Robolectric against a local Backend that serves one account
 * and its bets by token. start seeds 25 won game rounds one day apart, one open casino bet two
 * days back and one won bet forty days back, starts the backend on the API base URL's port, and
 * stores the token for the app; stop shuts the backend down. open builds the main activity, waits
 * until the balance shows, routes to the history page and waits for its first load. row binds a
 * fresh holder from the fragment's paginator, so any loaded position can be read without
 * scrolling.
 */
package casino.bethistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import backend.Backend;
import dates.DateTime;
import utils.DateFormatter;

/** The bet history, opened from the main screen on the bets the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class BetHistoryFragmentTest {

    final Application app = RuntimeEnvironment.getApplication();
    final Backend backend = new Backend(1);
    /**
     * The reference day for every seeded bet date and for the expected default period, which
     * starts one month before it.
     */
    final DateTime today = new DateTime();
    /**
     * The test still changes this object after start has put it in the backend's map: open sets
     * its show flags just before building the activity.
     */
    final JsonObject account = new JsonObject();
    CasinoMainActivity activity;

    @Before
    public void start() throws Exception {
        account.addProperty("username", "amina");
        account.addProperty("balance", 1250.5);
        backend.accounts.put("tok-1", account);
        backend.bets.put("tok-1", new JsonArray());
        // Counting down adds the oldest round first, so Round 1 is the newest game, and all 25
        // rounds fall inside the default one-month period.
        for (int i = 25; i >= 1; i--) {
            add("Round " + i, i, false);
        }
        // The casino bet is open and has no win, unlike the won game rounds.
        add("Blackjack", 2, true);
        // Forty days back lies outside the default period, which is why the games list ends at 25
        // rounds and not 26.
        add("Old slot", 40, false);
        // Taking the port from the app's own API base URL makes the app's requests reach this
        // backend.
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        // commit writes synchronously, so the token and active flag are stored before any activity
        // is built.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("token", "tok-1").putBoolean("active", true).commit();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** A bet of daysAgo days back; the higher the number, the later that day. */
    void add(String game, int daysAgo, boolean casino) {
        // Starts from today's calendar and moves back daysAgo days; only the day changes, and the
        // time comes from the minute suffix below.
        Calendar calendar = today.toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        JsonObject bet = new JsonObject();
        bet.addProperty("id", "B-" + game);
        bet.addProperty("game", game);
        bet.addProperty("stake", 10);
        bet.addProperty("win", casino ? 0 : 25);
        // The minute is 10 plus the number of bets already kept: the first round gets 10:10, Round
        // 1 (the 25th added) 10:34, Blackjack 10:35, Old slot 10:36, and a Round 0 added in a test
        // 10:37.
        bet.addProperty("date", new DateTime(calendar) + " 10:" + (10 + backend.bets.get("tok-1").size()));
        bet.addProperty("status", casino ? "open" : "won");
        bet.addProperty("casino", casino);
        backend.bets.get("tok-1").add(bet);
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms so responses arriving on
     * other threads get posted; after about 5 seconds it gives up silently and leaves the failure
     * to the next assert, and the final idle runs work posted even when done held at once.
     */
    void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, once the account is loaded, on the page the route opens. */
    BetHistoryFragment open(boolean casino) throws InterruptedException {
        // The two flags are always set opposite each other; the tests show that open(true) lands
        // on the casino history and open(false) on the games history.
        account.addProperty("showSports", casino);
        account.addProperty("showCasino", !casino);
        activity = Robolectric.buildActivity(CasinoMainActivity.class, new Intent(app, CasinoMainActivity.class)).setup().get();
        // A non-empty balance shows the account request has finished, so the route below opens
        // with the flags in place.
        settle(() -> activity.binding.btnBalance.getText().length() > 0);
        activity.openPage("SCBetHistory");
        BetHistoryFragment fragment = (BetHistoryFragment) shown();
        // Waits until the first page has loaded and the date filter is enabled again.
        settle(() -> !fragment.refreshLayout.isRefreshing() && fragment.binding.fromDateView.isEnabled());
        return fragment;
    }

    Fragment shown() {
        // Runs the transaction the route committed, so the lookup finds the new fragment instead
        // of the previous one.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    View row(BetHistoryFragment fragment, int position) {
        // Creates a holder of view type 0 and binds it straight from the adapter, outside
        // RecyclerView layout, so positions beyond the visible area can be checked.
        RecyclerView.ViewHolder holder = fragment.getPaginator().createViewHolder(fragment.recyclerView, 0);
        fragment.getPaginator().bindViewHolder(holder, position);
        return holder.itemView;
    }

    String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theGamesHistoryOfLastMonthPagesOnAtTheListsEnd() throws Exception {
        BetHistoryFragment fragment = open(false);
        // The default period runs from one month before today to today, and the first page holds
        // 20 of the 25 rounds in it.
        assertEquals(today.minusOneMonth(), fragment.fromDate);
        assertEquals(DateFormatter.format(today), fragment.binding.toDateView.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.dateFilterLayout.getVisibility());
        assertEquals(20, fragment.getPaginator().getItemCount());
        assertEquals("Round 1", text(row(fragment, 0), R.id.tv_bet_game));
        assertEquals("Won", text(row(fragment, 0), R.id.tv_bet_status));
        assertEquals("25.00", text(row(fragment, 0), R.id.tv_bet_win));

        // Scrolling far past the end reaches the list's bottom, which loads the next page; the 5
        // remaining rounds give 25 and mark the end reached.
        fragment.recyclerView.scrollBy(0, 100000);
        settle(() -> fragment.getPaginator().getItemCount() == 25);
        assertEquals("Round 25", text(row(fragment, 24), R.id.tv_bet_game));
        assertTrue(fragment.getPaginator().endReached);
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() throws Exception {
        BetHistoryFragment fragment = open(false);
        // Round 0 is dated today and is therefore newest, so after the refresh it must lead the
        // list.
        add("Round 0", 0, false);
        fragment.onRefresh();
        settle(() -> text(row(fragment, 0), R.id.tv_bet_game).equals("Round 0"));
        assertEquals("Round 0", text(row(fragment, 0), R.id.tv_bet_game));
        // The count stays at 20 because a refresh loads only the first page again.
        assertEquals(20, fragment.getPaginator().getItemCount());
        assertFalse(fragment.refreshLayout.isRefreshing());
    }

    @Test
    public void theCasinoHistoryHasNoPeriodAndItsEmptyStateOffersAChipsTransfer() throws Exception {
        BetHistoryFragment fragment = open(true);
        // The casino history hides the period filter and lists only the Blackjack bet.
        assertEquals(View.GONE, fragment.binding.dateFilterLayout.getVisibility());
        assertEquals(1, fragment.getPaginator().getItemCount());
        assertEquals("Open", text(row(fragment, 0), R.id.tv_bet_status));

        // Index 25 is Blackjack, since the 25 rounds were added before it; removing it leaves no
        // casino bets.
        backend.bets.get("tok-1").remove(25);
        fragment.onRefresh();
        settle(() -> fragment.emptyStateView.getVisibility() == View.VISIBLE);
        assertEquals("No casino bets yet", fragment.emptyStateView.tvTitle.getText().toString());
        assertEquals("Transfer chips", fragment.emptyStateView.tvReset.getText().toString());
        fragment.emptyStateView.tvReset.performClick();
        assertEquals("ChipsTransferFragment", shown().getClass().getSimpleName());
    }

    @Test
    public void theGamesEmptyStateOffersADepositOrAResetOfThePeriod() throws Exception {
        // With no bets at all, the activity is opened through the bethistory_link extra, which
        // shows the history directly.
        backend.bets.put("tok-1", new JsonArray());
        activity = Robolectric.buildActivity(CasinoMainActivity.class,
                new Intent(app, CasinoMainActivity.class).putExtra("bethistory_link", "/bethistory")).setup().get();
        BetHistoryFragment fragment = (BetHistoryFragment) shown();
        settle(() -> fragment.emptyStateView.getVisibility() == View.VISIBLE);
        assertEquals("No games in this period", fragment.emptyStateView.tvTitle.getText().toString());
        assertEquals("Reset filters", fragment.emptyStateView.tvReset.getText().toString());
        // Moving the from-date away from the default lets the reset be seen restoring one month
        // before today.
        fragment.presenter.setFromDate(new DateTime(2020, 1, 1));
        fragment.emptyStateView.tvReset.performClick();
        assertEquals(DateFormatter.format(today.minusOneMonth()), fragment.binding.fromDateView.getText().toString());

        // This instance's empty state offers a deposit instead of a filter reset; its button opens
        // a page whose page argument is 0.
        activity.openFragment(BetHistoryFragment.newInstance(false, true));
        BetHistoryFragment deposit = (BetHistoryFragment) shown();
        assertEquals("Deposit funds", deposit.emptyStateView.tvReset.getText().toString());
        deposit.emptyStateView.tvReset.performClick();
        assertEquals(0, shown().getArguments().getInt("page"));
    }

    @Test
    public void theDatePickersAreBoundedByEachOtherAndAPickedDayReloads() throws Exception {
        BetHistoryFragment fragment = open(false);
        fragment.binding.toDateView.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePicker");
        // The to-date picker's minimum is the current from-date.
        assertEquals(today.minusOneMonth().toCalendar(), picker.getMinDate());
        // A "to" day before "from" can't be picked.
        assertTrue(picker.isOutOfRange(today.getYear() - 1, 0, 1));
        Calendar day = today.toCalendar();
        day.add(Calendar.DAY_OF_MONTH, -20);
        // Picking 20 days back keeps Rounds 20 to 25, six bets, so the list is expected to reload
        // to 6 rows with Round 20 first.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.notifyOnDateListener();
        settle(() -> fragment.getPaginator().getItemCount() == 6);
        assertEquals(DateFormatter.format(new DateTime(day)), fragment.binding.toDateView.getText().toString());
        assertEquals("Round 20", text(row(fragment, 0), R.id.tv_bet_game));

        fragment.binding.fromDateView.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePicker");
        // The from-date picker is then bounded above by the picked to-date.
        assertEquals(day, picker.getMaxDate());
    }

    @Test
    public void aRowOpensItsDetailsItsIconTheInfoDialogAndBackLeaves() throws Exception {
        BetHistoryFragment fragment = open(false);
        // Row 1 is Round 2, since rows run newest first; its info icon shows a dialog added under
        // an empty tag in the fragment's child manager.
        row(fragment, 1).findViewById(R.id.img_bet_info).performClick();
        fragment.getChildFragmentManager().executePendingTransactions();
        DialogFragment info = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("");
        assertTrue(info.getDialog().isShowing());
        info.getDialog().findViewById(R.id.btn_info_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the dialog is either dismissed or already released.
        assertTrue(info.getDialog() == null || !info.getDialog().isShowing());

        row(fragment, 1).performClick();
        View details = shown().getView();
        assertEquals("Round 2", text(details, R.id.tv_details_game));
        assertEquals("B-Round 2", text(details, R.id.tv_details_id));
        assertEquals("10.00", text(details, R.id.tv_details_stake));
        // Back returns from the details to the history, whose toolbar up button then leads to the
        // lobby.
        activity.onBackPressed();

        ArrayList<View> back = new ArrayList<>();
        ((BetHistoryFragment) shown()).binding.toolbar.findViewsWithText(back, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertEquals("CasinoLobbyFragment", shown().getClass().getSimpleName());
    }
}
