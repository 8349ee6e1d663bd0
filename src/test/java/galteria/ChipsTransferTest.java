/*
 * Drives the chips transfer screens end to end under Robolectric, against a local Backend holding
 * one account that is keyed by the token written to shared preferences. Each test starts the main
 * activity and waits for the balance button to fill. It then opens the transfer screen from the
 * balance popup, or opens the confirm and success screens directly. settle pumps the main looper
 * and sleeps so that backend replies can land. The asserted texts and the backend's stored
 * balances check the arithmetic of each transfer, and stop puts the static market flag back after
 * every test.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.fundsmodule.data.models.casino.WalletDebitInfoResponse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import appconfig.FeatureFlags;
import backend.Backend;
import ug.CasinoWalletFragment;

@RunWith(RobolectricTestRunner.class)
public class ChipsTransferTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test in the class; start points it at the port of the app's configured API
     * base URL, so the app's requests reach it.
     */
    final Backend backend = new Backend(1);
    /**
     * The backend's live record for the signed-in token: tests read it to see what a transfer
     * changed and write to it to change funds between taps.
     */
    JsonObject account;
    CasinoMainActivity activity;

    @Before
    public void start() throws Exception {
        // Sports 5000 and casino 1250.5 are the starting figures that every later sum works from,
        // e.g. 1250.50 + 200 = 1450.50.
        account = new JsonObject();
        account.addProperty("username", "amina");
        account.addProperty("balance", 1250.5);
        account.addProperty("sportsBalance", 5000);
        backend.accounts.put("tok-1", account);
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        // commit rather than apply, so the token is already stored before the activity is built on
        // the next line.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("token", "tok-1")
                .putBoolean("active", true).putString("user_identifier", "amina").commit();
        activity = Robolectric.buildActivity(CasinoMainActivity.class).setup().get();
        // The balance button gets its text only after the first balance reply, so the tests begin
        // with the account already loaded.
        settle(() -> activity.binding.btnBalance.getText().length() > 0);
    }

    @After
    public void stop() {
        backend.stop();
        // The market flag is static and the third test sets it to KE and ZA, so it is put back to
        // TZ to keep it from leaking into other tests.
        FeatureFlags.market = "TZ";
    }

    /**
     * Runs up to 250 rounds of idling the main looper and then sleeping 20 ms, about 5 s in all,
     * and stops early once done holds. The last idle also runs work that was posted in the round
     * that made done true.
     */
    void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment now shown in the activity's main container, or null when it holds none.
     */
    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    <T extends Fragment> T await(Class<T> type) throws InterruptedException {
        // Fragment swaps are posted, so this waits until the container holds the wanted type; if
        // it never does, cast of the wrong fragment throws and fails the test.
        settle(() -> type.isInstance(screen()));
        return type.cast(screen());
    }

    /** The balance popup's first row, as a user taps it. */
    ChipsTransferFragment openFromPopup() throws InterruptedException {
        // Rebuilds the logged-in menu so that the balance popup's list has rows to click.
        activity.refreshLoggedMenu();
        ListView list = activity.balancePopup.getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChipsTransferFragment screen = await(ChipsTransferFragment.class);
        // The screen shows its balances only after they load, so it is returned once the sports
        // text is non-empty.
        settle(() -> screen.binding.textViewSportsBalance.length() > 0);
        return screen;
    }

    void click(View view) throws InterruptedException {
        view.performClick();
        // A condition that never holds makes settle run all its rounds, a fixed wait of about 5 s
        // that lets any request the click sent be answered.
        settle(() -> false);
    }

    /** The toolbar's navigation (back) button. */
    View navigation(View root, int toolbar) {
        ViewGroup bar = root.findViewById(toolbar);
        // Returns the toolbar's first ImageButton child.
        for (int i = 0; ; i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                return bar.getChildAt(i);
            }
        }
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sportsToCasinoTransfersAtOnceAndCloseReturnsToItsTab() throws Exception {
        ChipsTransferFragment screen = openFromPopup();
        assertEquals("Sports balance: TZS 5,000.00", screen.binding.textViewSportsBalance.getText().toString());
        assertEquals("Casino balance: TZS 1,250.50", screen.binding.textViewCasinoBalance.getText().toString());
        // Each plus adds 100 to the amount, so two taps from an empty field give 200.0.
        click(screen.binding.buttonPlus);
        click(screen.binding.buttonPlus);
        assertEquals("200.0", screen.binding.editTextAmount.getText().toString());
        click(screen.binding.buttonTransfer);

        ChipsTransferSuccessFragment success = await(ChipsTransferSuccessFragment.class);
        View root = success.getView();
        assertEquals("Updated casino balance", text(root, R.id.text_view_title));
        assertEquals("TZS 1,450.50", text(root, R.id.text_view_balance));
        assertEquals("Transferred from sports to casino: TZS 200.0", text(root, R.id.text_view_description));
        // A transfer to casino shows no tax line.
        assertEquals(View.GONE, root.findViewById(R.id.text_view_tax).getVisibility());
        assertEquals(4800, account.get("sportsBalance").getAsDouble(), 0);
        assertEquals(1450.5, account.get("balance").getAsDouble(), 0);

        click(root.findViewById(R.id.button_close));
        ChipsTransferFragment again = await(ChipsTransferFragment.class);
        settle(() -> again.binding.textViewSportsBalance.length() > 0);
        // Closing the success screen reopens the transfer screen in the direction just used.
        assertEquals(ChipsTransferFragment.TO_CASINO, again.walletType);
        assertEquals("Sports balance: TZS 4,800.00", again.binding.textViewSportsBalance.getText().toString());
        // Back from it leaves the transfer for the main screen.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertFalse(screen() instanceof ChipsTransferFragment);
    }

    @Test
    public void casinoToSportsShowsItsTaxOnTheConfirmScreenThenTransfers() throws Exception {
        // Sets the backend's country to TZ; in this test the confirm screen then shows a tax row.
        backend.config.addProperty("country", "TZ");
        ChipsTransferFragment screen = openFromPopup();
        screen.binding.radioGroupWallet.check(R.id.rb_to_sports);
        // Max puts the whole casino balance, 1250.5, into the amount, and the transfer needs the
        // tax on top of that.
        click(screen.binding.buttonMax);
        click(screen.binding.buttonTransfer);
        // With its tax the maximum is more than the casino holds: the backend refuses it.
        assertEquals("Not enough funds in your casino wallet.", screen.binding.textViewError.getText().toString());
        click(screen.binding.buttonMinus);
        click(screen.binding.buttonMinus);
        // 1250.5 − 2 × 100 = 1050.5.
        assertEquals("1050.5", screen.binding.editTextAmount.getText().toString());
        click(screen.binding.buttonTransfer);

        ChipsTransferConfirmFragment confirm = await(ChipsTransferConfirmFragment.class);
        View root = confirm.getView();
        assertEquals("TZS 1,050.50", text(root, R.id.text_view_amount));
        assertEquals("You are moving TZS 1,050.50 from your casino to your sports balance.", text(root, R.id.text_view_description));
        assertEquals("TRA tax", text(root, R.id.text_view_tax_type));
        // 10% of 1050.50 is 105.05, and the deducted total is 1050.50 + 105.05 = 1155.55, which
        // fits in the 1250.50 shown as the balance.
        assertEquals("TZS 105.05", text(root, R.id.text_view_tax_amount));
        assertEquals("TZS 1,155.55", text(root, R.id.text_view_deducted_amount));
        assertEquals("TZS 1,250.50", text(root, R.id.text_view_balance));
        // The casino was spent meanwhile: the failed transfer shows the backend's message.
        account.addProperty("balance", 1000);
        click(root.findViewById(R.id.button_transfer));
        assertEquals("Not enough funds in your casino wallet.", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_text)).getText().toString());
        // After the failure the loading dialog is gone and the user stays on the confirm screen to
        // try again.
        assertNull(LoadingDialog.dialog);
        assertSame(confirm, screen());

        account.addProperty("balance", 2000);
        click(root.findViewById(R.id.button_transfer));
        ChipsTransferSuccessFragment success = await(ChipsTransferSuccessFragment.class);
        View done = success.getView();
        assertEquals("Updated sports balance", text(done, R.id.text_view_title));
        // The sports balance gains only the amount, without the tax: 5000 + 1050.50 = 6050.50.
        assertEquals("TZS 6,050.50", text(done, R.id.text_view_balance));
        // The description shows the total taken from the casino, tax included, not the amount that
        // reached sports.
        assertEquals("Transferred from casino to sports: TZS 1155.55", text(done, R.id.text_view_description));
        assertEquals("TRA tax TZS 105.05", text(done, R.id.text_view_tax));
        assertEquals(6050.5, account.get("sportsBalance").getAsDouble(), 0);

        click(done.findViewById(R.id.button_close));
        assertEquals(ChipsTransferFragment.TO_SPORTS, await(ChipsTransferFragment.class).walletType);
    }

    /** The confirm and success screens of Kenya (KRA, chips) and of a market with no tax row. */
    @Test
    public void marketTextsOfTheConfirmAndSuccessScreens() throws Exception {
        // Built by hand so the confirm screen renders without a backend call: 100 moved with 20
        // tax, so 120.00 is deducted.
        WalletDebitInfoResponse info = new WalletDebitInfoResponse();
        info.amount = 100;
        info.taxApplied = 20;
        info.currentBalance = 500;
        FeatureFlags.market = "KE";
        activity.openFragment(ChipsTransferConfirmFragment.newInstance(info, "KES"));
        View root = await(ChipsTransferConfirmFragment.class).getView();
        assertEquals("100.00 chips", text(root, R.id.text_view_amount));
        assertEquals("You are moving 100.00 chips = KES 100.00 from your casino to your sports balance.",
                text(root, R.id.text_view_description));
        assertEquals("KRA tax", text(root, R.id.text_view_tax_type));
        assertEquals("120.00", text(root, R.id.text_view_deducted_amount));
        assertEquals("500.00 chips", text(root, R.id.text_view_balance));

        // With false as the first argument the balance is shown in the currency; with true it is
        // shown in chips, as the next check proves.
        activity.openFragment(ChipsTransferSuccessFragment.newInstance(false, "380", "120.0", "KES", "20.0"));
        root = await(ChipsTransferSuccessFragment.class).getView();
        assertEquals("KES 380.00", text(root, R.id.text_view_balance));
        assertEquals("Transferred from casino to sports: 120.0 chips", text(root, R.id.text_view_description));
        assertEquals("KRA tax:KES 20.00", text(root, R.id.text_view_tax));
        activity.openFragment(ChipsTransferSuccessFragment.newInstance(true, "380", "120.0", "KES", null));
        root = await(ChipsTransferSuccessFragment.class).getView();
        assertEquals("380.00 chips", text(root, R.id.text_view_balance));

        // In this market the confirm screen hides its tax row and the success screen hides its tax
        // line, even with a tax of 20.0 passed in.
        FeatureFlags.market = "ZA";
        activity.openFragment(ChipsTransferConfirmFragment.newInstance(info, "ZAR"));
        root = await(ChipsTransferConfirmFragment.class).getView();
        assertEquals(View.GONE, root.findViewById(R.id.relative_layout_tax).getVisibility());
        assertEquals("You are moving ZAR 100.00 from your casino to your sports balance.", text(root, R.id.text_view_description));
        activity.openFragment(ChipsTransferSuccessFragment.newInstance(false, "380", "120.0", "ZAR", "20.0"));
        root = await(ChipsTransferSuccessFragment.class).getView();
        assertEquals(View.GONE, root.findViewById(R.id.text_view_tax).getVisibility());
        // Back from the success screen is its close; back from the confirm screen goes back.
        click(navigation(root, R.id.toolbar_casino_wallet));
        // The success screen's back goes to a transfer screen set to TO_SPORTS, the direction of
        // the confirm screen's description.
        assertEquals(ChipsTransferFragment.TO_SPORTS, await(ChipsTransferFragment.class).walletType);
        activity.openFragment(ChipsTransferConfirmFragment.newInstance(info, "ZAR"));
        click(navigation(await(ChipsTransferConfirmFragment.class).getView(), R.id.toolbar_casino_wallet));
        assertTrue(screen() instanceof ChipsTransferFragment);
    }

    @Test
    public void theStepperClampsAtZeroAndRefusesMoreThanTheWalletWithADepositLink() throws Exception {
        ChipsTransferFragment screen = openFromPopup();
        // The amount starts empty, and minus on an empty field leaves it empty.
        click(screen.binding.buttonMinus);
        assertEquals("", screen.binding.editTextAmount.getText().toString());
        // After switching to sports, plus then minus gives 0.0; a zero amount shows the
        // choose-an-amount error.
        screen.binding.radioGroupWallet.check(R.id.rb_to_sports);
        click(screen.binding.buttonPlus);
        click(screen.binding.buttonMinus);
        assertEquals("0.0", screen.binding.editTextAmount.getText().toString());
        assertEquals("Choose how much to move to your sports balance.", screen.binding.textViewError.getText().toString());
        click(screen.binding.buttonMax);
        assertEquals(View.GONE, screen.binding.textViewError.getVisibility());
        // Max gave the whole casino balance, 1250.5, so one more plus gives 1350.5, which is more
        // than the wallet and also shows the deposit link.
        click(screen.binding.buttonPlus);
        assertEquals("1350.5", screen.binding.editTextAmount.getText().toString());
        assertEquals("The amount is more than the TZS 1,250.50 you have.", screen.binding.textViewError.getText().toString());
        assertEquals("Need more funds? Deposit", screen.binding.textViewInfo.getText().toString());

        Spanned info = (Spanned) screen.binding.textViewInfo.getText();
        // Fires the deposit link's click span the way a tap would; it opens the wallet screen on
        // page 0.
        info.getSpans(0, info.length(), ChipsActionSpan.class)[0].onClick(screen.binding.textViewInfo);
        assertEquals(0, await(CasinoWalletFragment.class).getArguments().getInt("page"));
    }

    @Test
    public void anEmptyOrTooLargeAmountIsRefused() throws Exception {
        ChipsTransferFragment screen = openFromPopup();
        click(screen.binding.buttonTransfer);
        assertEquals("Choose how much to move to your casino balance.", screen.binding.textViewError.getText().toString());
        // Typing marks the screen as editing; while it is editing, transfer leaves it in place
        // with the error still showing.
        screen.binding.editTextAmount.setText("6,000");
        assertTrue(screen.isEditing);
        click(screen.binding.buttonTransfer);
        assertEquals(View.VISIBLE, screen.binding.textViewError.getVisibility());
        assertSame(screen, screen());

        // The keyboard hidden ends the editing: the typed amount is checked, and submit sends it.
        ImeVisibilityCallback callback = new ImeVisibilityCallback(screen);
        WindowInsets insets = new WindowInsets.Builder().build();
        // onProgress gives back the insets unchanged.
        assertSame(insets, callback.onProgress(insets, java.util.Collections.emptyList()));
        // onEnd ends the editing and checks the typed amount: 6,000 is more than the 5,000.00
        // sports balance.
        callback.onEnd(null);
        assertFalse(screen.isEditing);
        assertEquals("The amount is more than the TZS 5,000.00 you have.", screen.binding.textViewError.getText().toString());
        click(screen.binding.buttonTransfer);
        // Submitting the amount now sends it, and the error shown is the backend's refusal, not
        // the local check.
        assertEquals("Not enough funds in your sports wallet.", screen.binding.textViewError.getText().toString());
        assertSame(screen, screen());

        // The keyboard's Done ends the editing the same way.
        screen.binding.editTextAmount.setText("7,000");
        // Done ends the editing and checks the amount like the keyboard closing: 7,000 is also
        // more than 5,000.00.
        screen.binding.editTextAmount.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertFalse(screen.isEditing);
        assertEquals("The amount is more than the TZS 5,000.00 you have.", screen.binding.textViewError.getText().toString());
    }

    @Test
    public void theToolbarReturnsToTheWallet() throws Exception {
        ChipsTransferFragment screen = openFromPopup();
        // The chips toolbar's back button opens the wallet screen on page 0.
        click(navigation(screen.getView(), R.id.toolbar_chips));
        assertEquals(0, await(CasinoWalletFragment.class).getArguments().getInt("page"));
    }
}
