package transactions.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.function.BooleanSupplier;

import backend.Backend;
import dates.DateTime;

/** The transactions screen, opened from the main screen on the records the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsFragmentTest {

    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    final Backend backend = new Backend(1);
    final DateTime today = new DateTime();
    CasinoMainActivity activity;

    @Before
    public void start() throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("username", "amina");
        account.addProperty("balance", 1250.5);
        backend.accounts.put("tok-1", account);
        backend.transactions.put("tok-1", new JsonArray());
        add(1, 500, 1, "Card deposit");
        add(3, -50, 2, "Roulette");
        add(77, -100, 3, "Chips to sports");
        add(5, -20, 4, "To sports");
        add(2, -200, 30, "Old withdrawal");
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        prefs.edit().putString("token", "tok-1").putBoolean("active", true).putString("currency", "TZS").commit();
    }

    @After
    public void stop() {
        backend.stop();
    }

    void add(int type, double amount, int daysAgo, String description) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("tt", type);
        transaction.addProperty("amount", amount);
        transaction.addProperty("date", day(daysAgo) + " 10:00");
        transaction.addProperty("description", description);
        backend.transactions.get("tok-1").add(transaction);
    }

    String day(int daysAgo) {
        java.util.Calendar calendar = today.toCalendar();
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -daysAgo);
        return new DateTime(calendar).toString();
    }

    void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen with the transactions link, once the screen has loaded. */
    TransactionsFragment open() throws InterruptedException {
        activity = Robolectric.buildActivity(CasinoMainActivity.class,
                new Intent(app, CasinoMainActivity.class).putExtra("transactions_link", "/transactions")).setup().get();
        TransactionsFragment fragment = current();
        settle(() -> fragment.balance != null && ((TextView) fragment.binding.tvFromDate).isEnabled());
        return fragment;
    }

    TransactionsFragment current() {
        return (TransactionsFragment) shown();
    }

    Fragment shown() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    String row(TransactionsFragment fragment, int position, int id) {
        RecyclerView.ViewHolder holder = fragment.getTransactionsAdapter().createViewHolder(fragment.recyclerView, 0);
        fragment.getTransactionsAdapter().bindViewHolder(holder, position);
        return text(holder.itemView.findViewById(id));
    }

    void pick(TransactionsFragment fragment, String label) {
        fragment.binding.imgFilter.performClick();
        ListView list = fragment.filterPopup.getListView();
        for (int i = 0; i < fragment.filterItems.length; i++) {
            if (fragment.filterItems[i].getLabel().equals(label)) {
                fragment.filterMenuAdapter.getView(i, null, list).performClick();
            }
        }
    }

    @Test
    public void balanceAndThePeriodsRowsNewestFirst() throws Exception {
        TransactionsFragment fragment = open();
        assertEquals("TZS 1,250.50", text(fragment.binding.tvBalance));
        assertEquals(4, fragment.getTransactionsAdapter().getItemCount());
        assertEquals("Deposit", row(fragment, 0, R.id.tv_transaction_type));
        assertEquals("+500.00", row(fragment, 0, R.id.tv_transaction_amount));
        assertEquals("Card deposit", row(fragment, 0, R.id.tv_transaction_desc));
        assertEquals(day(1) + " 10:00", row(fragment, 0, R.id.tv_transaction_date));
        assertEquals("-50.00", row(fragment, 1, R.id.tv_transaction_amount));
        assertEquals("Transfer", row(fragment, 2, R.id.tv_transaction_type));
        assertEquals(View.GONE, fragment.emptyStateView.getVisibility());
    }

    @Test
    public void pullToRefreshLoadsTheNewRecords() throws Exception {
        TransactionsFragment fragment = open();
        add(1, 75, 0, "Mobile deposit");
        fragment.onRefresh();
        settle(() -> fragment.getTransactionsAdapter().getItemCount() == 5 && !fragment.refreshLayout.isRefreshing());
        assertEquals("Mobile deposit", row(fragment, 0, R.id.tv_transaction_desc));
        assertFalse(fragment.refreshLayout.isRefreshing());
    }

    @Test
    public void theEmptyStateSaysWhatItResetsAndResetRestoresTheDefaults() throws Exception {
        backend.transactions.get("tok-1").remove(0);
        backend.transactions.get("tok-1").remove(0);
        TransactionsFragment fragment = open();
        pick(fragment, "Deposits");
        assertEquals(View.VISIBLE, fragment.emptyStateView.getVisibility());
        assertEquals("No transactions in this period", text(fragment.emptyStateView.tvTitle));
        assertEquals("Reset filters", text(fragment.emptyStateView.tvReset));

        fragment.presenter.setFromDate(new DateTime(2026, 1, 1), true);
        settle(() -> ((TextView) fragment.binding.tvFromDate).isEnabled());
        assertEquals("Reset dates and filters", text(fragment.emptyStateView.tvReset));

        fragment.emptyStateView.tvReset.performClick();
        settle(() -> fragment.getTransactionsAdapter().getItemCount() == 2);
        assertEquals(1, fragment.filterItemPos);
        assertEquals(today.toString(), fragment.presenter.filter.toDate);
        assertEquals(today.defaultRangeStart().toString(), fragment.presenter.filter.fromDate);
        assertEquals(View.GONE, fragment.emptyStateView.getVisibility());

        backend.transactions.get("tok-1").remove(0);
        backend.transactions.get("tok-1").remove(0);
        fragment.onRefresh();
        settle(() -> fragment.emptyStateView.getVisibility() == View.VISIBLE);
        assertEquals("Reset dates", text(fragment.emptyStateView.tvReset));
    }

    @Test
    public void thePickedTypeFiltersTheListAndTransfersKeepChipsTransfers() throws Exception {
        TransactionsFragment fragment = open();
        assertEquals(7, fragment.filterMenuAdapter.getCount());
        assertFalse(fragment.filterMenuAdapter.isEnabled(0));
        pick(fragment, "Transfers");
        assertFalse(fragment.filterPopup.isShowing());
        assertEquals(2, fragment.getTransactionsAdapter().getItemCount());
        assertEquals("Chips to sports", row(fragment, 0, R.id.tv_transaction_desc));
        assertEquals("To sports", row(fragment, 1, R.id.tv_transaction_desc));
        assertEquals(View.VISIBLE, fragment.binding.resetFilter.llResetFilter.getVisibility());
        assertEquals(View.GONE, fragment.binding.llTransactionBtns.getVisibility());

        fragment.binding.resetFilter.llResetFilter.performClick();
        assertEquals(4, fragment.getTransactionsAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.binding.llTransactionBtns.getVisibility());
    }

    @Test
    public void theSavedFilterIsRestoredOnReturn() throws Exception {
        TransactionsFragment fragment = open();
        pick(fragment, "Bets");
        activity.onBackPressed();
        activity.openFragment(new TransactionsFragment());
        TransactionsFragment again = current();
        settle(() -> again.balance != null && ((TextView) again.binding.tvFromDate).isEnabled());
        assertEquals(4, again.filterItemPos);
        assertEquals(4, again.filterMenuAdapter.selectedPosition);
        assertEquals(1, again.getTransactionsAdapter().getItemCount());
        assertEquals("Roulette", row(again, 0, R.id.tv_transaction_desc));
    }

    @Test
    public void aSavedPositionPastTheListsEndFallsBackToAll() throws Exception {
        prefs.edit().putString("tfilter", "{\"filterItemPos\":7}").commit();
        TransactionsFragment fragment = open();
        assertEquals(1, fragment.filterItemPos);
        assertEquals(4, fragment.getTransactionsAdapter().getItemCount());
        assertEquals(0, fragment.presenter.filter.getFilterItemPos());
    }

    @Test
    public void theDatePickersAreBoundedByEachOtherAndAPickedDayReloads() throws Exception {
        TransactionsFragment fragment = open();
        assertEquals(today.defaultRangeStart(), fragment.fromDate);
        fragment.binding.tvFromDate.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePicker");
        assertEquals(today.toCalendar(), picker.getMaxDate());
        assertNull(picker.getMinDate());
        // A "from" day after "to" can't be picked.
        assertTrue(picker.isOutOfRange(today.getYear() + 1, 0, 1));
        DateTime month = today.minusOneMonth();
        picker.onDayOfMonthSelected(month.getYear(), month.getMonth() - 1, month.getDay());
        picker.notifyOnDateListener();
        settle(() -> fragment.getTransactionsAdapter().getItemCount() == 5);
        assertEquals(utils.DateFormatter.format(month), text(fragment.binding.tvFromDate));

        fragment.binding.tvToDate.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePicker");
        assertEquals(month.toCalendar(), picker.getMinDate());
        // Nor a "to" day before "from".
        assertTrue(picker.isOutOfRange(month.getYear() - 1, 0, 1));
    }

    @Test
    public void addAndWithdrawOpenTheFundsPageOnceABalanceIsKnown() throws Exception {
        TransactionsFragment fragment = open();
        fragment.balance = null;
        fragment.binding.tvAddFunds.performClick();
        assertTrue(current() == fragment);

        fragment.onRefresh();
        settle(() -> fragment.balance != null);
        fragment.binding.tvAddFunds.performClick();
        assertEquals(0, shown().getArguments().getInt("page"));
        activity.onBackPressed();
        current().binding.tvWithdrawFunds.performClick();
        assertEquals(1, shown().getArguments().getInt("page"));
    }
}
