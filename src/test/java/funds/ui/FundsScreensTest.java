/*
 * Opens the wallet screens of CasinoMainActivity under Robolectric, against a Backend served on
 * the API port and a login stored in the "user_prefs" preferences, and checks what the lists,
 * forms, dialogs and toasts show. A test opens the activity with a deep-link extra through wallet
 * and waits in settle until the data has loaded. It then reads or clicks rows by binding the
 * RecyclerView adapter directly through row, rows, clickRow and clickAction. list and screen look
 * up the current fragments on every call, because navigation replaces them. The account JSON is
 * shared with the backend, so tests check balances and pending withdrawals on it after each
 * action.
 */
package funds.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import ah.FundsFormFragment;
import appconfig.FeatureFlags;
import backend.Backend;
import tracking.AnalyticsTracker;
import ug.CasinoWalletFragment;

@RunWith(RobolectricTestRunner.class)
public class FundsScreensTest {

    /**
     * Two methods share the "E-wallets" group, and the bank method only withdraws and carries a
     * saved account number. The "Pay bill" method has instructions instead of a page, and only the
     * first method sets a minimum, of 10.
     */
    public static final String METHODS = "[{name:'Neteller',providerId:'neteller',deposit:true,withdraw:true,page:'neteller',min:10},"
            + "{name:'Skrill',providerId:'skrill',deposit:true,page:'skrill',group:'E-wallets'},"
            + "{name:'Astropay',providerId:'astropay',deposit:true,page:'astropay',group:'E-wallets'},"
            + "{name:'Card (Visa)',providerId:'paygate',deposit:true,page:'paygate'},"
            + "{name:'Bank',providerId:'bank',withdraw:true,accountNo:'12345'},{name:'Pay bill',providerId:'ussd',deposit:true,instructions:'Pay bill 555'}]";

    final Application app = RuntimeEnvironment.getApplication();
    final Backend backend = new Backend(1);
    JsonObject account;
    CasinoMainActivity activity;

    @Before
    public void start() throws Exception {
        // A balance of 1250.5 is shown as "TZS 1,250.50". The single pending withdrawal of 200 is
        // what the withdraw list shows as its pending row.
        account = new Gson().fromJson("{username:'amina',balance:1250.5,bonus:0,"
                + "pending:[{externalId:'W7',method:'Neteller',amount:200,date:'2099-01-01 10:00'}]}", JsonObject.class);
        backend.accounts.put("tok-1", account);
        backend.funds.methods = new Gson().fromJson(METHODS, JsonArray.class);
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        // The token matches the backend account key. commit writes synchronously, so these values
        // are stored before any activity reads them.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("token", "tok-1").putBoolean("active", true)
                .putString("user_identifier", "amina").putString("currency", "TZS").commit();
    }

    @After
    public void stop() {
        backend.stop();
        // Both flags are static, so they are reset here to keep them from leaking into the next
        // test.
        FeatureFlags.isleOfMan = false;
        FeatureFlags.depositInfoSkipped = false;
    }

    /**
     * Idles the main looper and sleeps 20 ms up to 250 times, about five seconds, and stops early
     * once done returns true; the final idle runs queued work once more. Passing () -> false
     * always waits the full time, which the tests use after clicks that leave no state to watch.
     */
    void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wallet on its page, once its funds list shows the methods. */
    FundsFragment wallet(String link) throws InterruptedException {
        // The extra's key is the link name and its value is the same name after a slash, so
        // "deposit_link" becomes "/deposit_link". The wait asks for more than one adapter item, so
        // a list holding only its balance row does not count as loaded.
        activity = Robolectric.buildActivity(CasinoMainActivity.class,
                new Intent(app, CasinoMainActivity.class).putExtra(link, "/" + link)).setup().get();
        settle(() -> list() != null && list().adapter != null && list().adapter.getItemCount() > 1);
        return list();
    }

    FundsFragment list() {
        // Returns null whenever frame_container holds something other than CasinoWalletFragment,
        // such as a group list or a form. That is why settle(() -> list() != null) waits for back
        // navigation to bring the wallet back.
        Fragment wallet = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return wallet instanceof CasinoWalletFragment ? (FundsFragment) wallet.getChildFragmentManager().findFragmentById(R.id.fl_wallet_page) : null;
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Each row of a list's adapter, bound as the list would bind it (the list shows only those that fit). */
    View row(Fragment fragment, int position) {
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv_list);
        // Every position gets a new holder of view type 0, whatever type the adapter would report
        // for it. The holder is never attached to the RecyclerView.
        RecyclerView.ViewHolder holder = rv.getAdapter().onCreateViewHolder(rv, 0);
        rv.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of a list's rows, one line each. */
    String rows(Fragment fragment) {
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv_list);
        StringBuilder rows = new StringBuilder();
        // Rows come out in adapter order, each as its tv_fund_title text followed by a newline, so
        // a whole list can be compared with one string.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.append(text(row(fragment, i), R.id.tv_fund_title)).append('\n');
        }
        return rows.toString();
    }

    void clickRow(Fragment fragment, String title) throws InterruptedException {
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv_list);
        // The title is matched as a prefix and every matching row is clicked, so "Card" reaches
        // "Card (Visa)". The full settle afterwards gives the navigation that the click starts
        // time to finish.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(fragment, i);
            if (text(row, R.id.tv_fund_title).startsWith(title)) {
                row.performClick();
            }
        }
        settle(() -> false);
    }

    void clickAction(Fragment fragment, int position) {
        // Positions count every adapter row, including the balance and header rows; in the
        // withdraw list, 0 is the balance row and 2 is the pending withdrawal.
        row(fragment, position).findViewById(R.id.btn_fund_action).performClick();
    }

    /** The text of the latest toast, which the app shows in its own view. */
    String toast() {
        // Null before any toast has been shown; otherwise the text is read from tv_text in the
        // toast's own view.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.tv_text);
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theDepositListShowsBalanceMethodsAndGroupsAndOpensEach() throws Exception {
        FundsFragment list = wallet("deposit_link");
        // Only methods with deposit set appear, so the withdraw-only bank method is missing. The
        // two grouped methods collapse into one "E-wallets" row, placed where the first of them
        // stands.
        assertEquals("Balance: TZS 1,250.50\nChoose how to deposit\nNeteller\nE-wallets\nCard (Visa)\nPay bill\n", rows(list));
        list.refreshLayout.setRefreshing(true);
        // The refreshing indicator was turned on by hand, and the refresh must leave it off.
        list.onRefresh();
        assertTrue(!list.refreshLayout.isRefreshing());

        clickRow(list, "E-wallets");
        // The group opens as a list fragment of its own, titled with the group name and listing
        // only its two members under the same balance and header rows.
        FundsListFragment group = (FundsListFragment) screen();
        assertEquals("E-wallets", ((Toolbar) group.binding.toolbar).getTitle());
        assertEquals("Balance: TZS 1,250.50\nChoose how to deposit\nSkrill\nAstropay\n", rows(group));
        clickRow(group, "Skrill");
        assertTrue(screen() instanceof FundsFormFragment);
        // The two back presses leave the form and then the group list, returning to the wallet.
        activity.onBackPressed();
        activity.onBackPressed();
        settle(() -> list() != null);

        clickRow(list(), "Card");
        assertTrue(screen() instanceof FundsFormFragment);
        activity.onBackPressed();
        settle(() -> list() != null);
        clickRow(list(), "Pay bill");
        // A method with instructions opens a screen that shows them as its description. Clicking
        // the first method opens DepositInfoFragment rather than the form.
        assertEquals("Pay bill 555", text(screen().requireView(), R.id.tv_screen_desc));
        activity.onBackPressed();
        settle(() -> list() != null);
        clickRow(list(), "Neteller");
        assertTrue(screen() instanceof DepositInfoFragment);
    }

    @Test
    public void anEmptyListShowsItsEmptyState() throws Exception {
        // With an empty method array, the list shows its empty state view with the title "No
        // methods available".
        backend.funds.methods = new JsonArray();
        activity = Robolectric.buildActivity(CasinoMainActivity.class,
                new Intent(app, CasinoMainActivity.class).putExtra("deposit_link", "/deposit")).setup().get();
        settle(() -> list() != null && list().emptyStateView.getVisibility() == View.VISIBLE);
        assertEquals("No methods available", list().emptyStateView.tvTitle.getText().toString());

        // Withdraw with nothing pending and no method: no_withdraw_pending, unless deposit info is skipped.
        list().isWithdraw = true;
        assertEquals(R.string.no_withdraw_pending, list().getEmptyDescriptionRes());
        // The resource getters are asked again after the flag change, so they reflect the current
        // flag values and not those at creation.
        FeatureFlags.depositInfoSkipped = true;
        assertEquals(R.string.make_a_deposit_withdraw, list().getEmptyTitleRes());
        assertEquals(R.drawable.ic_odds_error, list().getIconRes());
    }

    @Test
    public void theInfoScreenTitlesTextsAndClose() throws Exception {
        wallet("deposit_link");
        // The columns are the display name, the provider id, the fourth argument of newInstance,
        // the expected toolbar title and the expected tv_common_title text. The same provider gets
        // a Withdraw title with true and a Deposit title with false, while the first two cases
        // show an empty common title.
        String[][] cases = {
                {"Capitec Pay", "capitec_eft", "false", "Capitec Pay", ""},
                {"Card (Visa)", "paygate", "true", "Card Deposit", ""},
                {"Neteller", "neteller", "true", "Neteller Withdraw", "Neteller"},
                {"Neteller", "neteller", "false", "Neteller Deposit", "Neteller"},
                {"Mastercard", "za_mastercard", "false", "Mastercard Deposit", "Mastercard"}};
        for (String[] c : cases) {
            // Each case pushes a new info screen onto the activity, so after the loop the last
            // case is on top.
            activity.openFragment(DepositInfoFragment.newInstance(c[0], c[1], false, Boolean.parseBoolean(c[2]), false));
            settle(() -> false);
            DepositInfoFragment info = (DepositInfoFragment) screen();
            assertEquals(c[3], ((Toolbar) info.binding.g).getTitle());
            assertEquals(c[4], text(info.requireView(), R.id.tv_common_title));
        }
        // The top screen's analytics tracker has recorded Access_to_funds_deposit as its last
        // event.
        assertEquals("Access_to_funds_deposit", ((DepositInfoFragment) screen()).analytics.tracker.lastEvent);
        // With the third argument true, the provider "mm" shows "Mobile money" and a visible
        // method image.
        activity.openFragment(DepositInfoFragment.newInstance("Mobile", "mm", true, false, false));
        settle(() -> false);
        assertEquals("Mobile money", text(screen().requireView(), R.id.tv_common_title));
        assertEquals(View.VISIBLE, screen().requireView().findViewById(R.id.img_deposit_method).getVisibility());

        ((Toolbar) ((DepositInfoFragment) screen()).binding.g).getChildAt(1).performClick();
        settle(() -> false);
        // The click on the toolbar's second child closed the mobile screen, so the previous info
        // screen, the last table case, is back on top.
        assertTrue(screen() instanceof DepositInfoFragment);
        assertEquals("Mastercard", text(screen().requireView(), R.id.tv_common_title));
    }

    @Test
    public void aPendingWithdrawalIsCancelledAfterConfirmAndTheNetDepositExplained() throws Exception {
        FundsFragment list = wallet("withdraw_link");
        // The rows are the balance, the pending header, one row per pending withdrawal with its
        // amount and date, then the withdraw header and the methods that have withdraw set.
        assertEquals("Balance: TZS 1,250.50\nPending withdrawals\nNeteller 200.00, 2099-01-01 10:00\nChoose how to withdraw\nNeteller\nBank\n", rows(list));

        // The action on row 0 opens the "Net deposit" dialog, which is dismissed before the next
        // step.
        clickAction(list, 0);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Net deposit", text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        dialog.dismiss();

        // Row 2 is the pending withdrawal; its action asks for confirmation, and the positive
        // button sends the cancel. Worked numbers: the 200 goes back to the balance, 1250.5
        // becomes 1450.5, and the list drops to four rows once the pending section is gone.
        clickAction(list, 2);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> list.adapter.getItemCount() == 4);
        assertEquals("The withdrawal was cancelled", toast());
        assertEquals(0, account.getAsJsonArray("pending").size());
        assertEquals(1450.5, account.get("balance").getAsDouble(), 0);

        // Pausing and resuming reloads the data, so the balance row then reads 1,450.50.
        list.onPause();
        list.onResume();
        settle(() -> rows(list).startsWith("Balance: TZS 1,450.50"));
        assertEquals("Balance: TZS 1,450.50\nChoose how to withdraw\nNeteller\nBank\n", rows(list));

        // Pull to refresh fetches the pending withdrawals again.
        account.getAsJsonArray("pending").add(new Gson().fromJson("{externalId:'W8',method:'Bank',amount:5,date:'2099-01-02'}", JsonObject.class));
        list.onRefresh();
        settle(() -> rows(list).contains("Bank 5.00"));
        assertTrue(!list.refreshLayout.isRefreshing() && rows(list).contains("Bank 5.00, 2099-01-02"));

        // A second cancel of the same withdrawal is refused.
        list.cancelWithdraw();
        // The call is made directly, so no confirmation dialog is involved; the wait ends once the
        // refusal toast appears.
        settle(() -> "The withdrawal could not be cancelled".equals(toast()));
        assertEquals("The withdrawal could not be cancelled", toast());
    }

    @Test
    public void aWithdrawRequestGoesThroughOrShowsItsRefusal() throws Exception {
        wallet("withdraw_link");
        clickRow(list(), "Neteller");
        View form = screen().requireView();
        ((TextView) form.findViewById(R.id.et_amount)).setText("5000");
        ((TextView) form.findViewById(R.id.et_account)).setText("998877");
        form.findViewById(R.id.btn_form_submit).performClick();
        // Worked numbers: 5000 is more than the 1250.5 balance, so the form shows "Insufficient
        // balance". Its limits run from the method's minimum of 10 up to that balance.
        settle(() -> text(form, R.id.tv_form_error).length() > 0);
        assertEquals("Insufficient balance", text(form, R.id.tv_form_error));
        assertEquals("From 10.00 to 1,250.50", text(form, R.id.tv_form_limits));

        ((TextView) form.findViewById(R.id.et_amount)).setText("100");
        form.findViewById(R.id.btn_form_submit).performClick();
        // The accepted request returns to the wallet and stores a second pending record, at index
        // 1 after the seeded one, holding the account number that was entered. The balance row
        // then drops by 100 to 1,150.50.
        settle(() -> screen() instanceof CasinoWalletFragment);
        assertEquals("Withdrawal of 100 requested", toast());
        JsonObject pending = account.getAsJsonArray("pending").get(1).getAsJsonObject();
        assertEquals("998877", pending.get("bankAccountNo").getAsString());
        settle(() -> list() != null && rows(list()).startsWith("Balance: TZS 1,150.50"));
        assertTrue(rows(list()).contains("Neteller 100.00"));

        // A saved account is filled in and kept.
        clickRow(list(), "Bank");
        View saved = screen().requireView();
        // The value comes from the bank method's accountNo in METHODS.
        assertEquals("12345", text(saved, R.id.et_account));
        assertTrue(!saved.findViewById(R.id.et_account).isEnabled());
    }

    @Test
    public void theIsleOfManFormSendsPaypointAndNames() throws Exception {
        // The flag is set before the activity opens, so the form is built in this mode from the
        // start, with the account field gone.
        FeatureFlags.isleOfMan = true;
        wallet("withdraw_link");
        clickRow(list(), "Neteller");
        View form = screen().requireView();
        assertEquals(View.GONE, form.findViewById(R.id.et_account).getVisibility());
        ((TextView) form.findViewById(R.id.et_amount)).setText("50");
        form.findViewById(R.id.btn_form_submit).performClick();
        // Submitting 50 without a paypoint and names is refused inside the form with its own
        // message. Once they are filled in, the request goes through and the pending record
        // carries the paypoint.
        settle(() -> text(form, R.id.tv_form_error).length() > 0);
        assertEquals("Enter the paypoint and your names", text(form, R.id.tv_form_error));
        ((TextView) form.findViewById(R.id.et_paypoint)).setText("PP-9");
        ((TextView) form.findViewById(R.id.et_first_name)).setText("Amina");
        ((TextView) form.findViewById(R.id.et_last_name)).setText("Juma");
        form.findViewById(R.id.btn_form_submit).performClick();
        settle(() -> screen() instanceof CasinoWalletFragment);
        assertEquals("PP-9", account.getAsJsonArray("pending").get(1).getAsJsonObject().get("paypoint").getAsString());
    }
}
