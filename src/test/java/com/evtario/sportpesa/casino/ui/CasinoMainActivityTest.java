/*
 * Robolectric tests that drive the casino main screen against a local Backend on the API port,
 * with the signed-in state kept in the "user_prefs" store. Each test seeds the backend's account
 * and settings, optionally signs in, launches the activity and waits for its loading to finish. It
 * then checks the visible screen, the header and the menus, the dialogs and the activities it
 * starts. Background work runs on real threads, so settle polls the main looper until a condition
 * holds, while idleFor advances its clock for timed behaviour such as snackbars, button
 * re-enabling and the idle timeout.
 */
package com.evtario.sportpesa.casino.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import deeplinks.DeepLinkActions;
import v5.Logger2;

@RunWith(RobolectricTestRunner.class)
public class CasinoMainActivityTest {

    /**
     * The Robolectric application, shared by every helper for preferences, broadcasts and the
     * queue of started activities.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same private "user_prefs" file the app reads, so writing the token here is what signs a
     * user in.
     */
    final SharedPreferences prefs = app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    /**
     * A fresh backend per test instance; the tests fill its accounts map and settings object
     * before launching.
     */
    final Backend backend = new Backend(1);

    /**
     * Runs before every test so the account is in place before any launch fetches it.
     */
    @Before
    public void startBackend() throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("username", "amina");
        account.addProperty("initials", "am");
        account.addProperty("colors", "#1E88E5⌤#FFFFFF");
        account.addProperty("balance", 1250.5);
        account.addProperty("bonus", 20);
        account.addProperty("liveChat", true);
        account.addProperty("unreadMessages", 3);
        // The account is filed under "tok-1", the token that signIn writes, so a signed-in launch
        // finds it; a token with no entry is refused (see
        // signedOutRoutesAndAnExpiredTokenAskToLogIn).
        backend.accounts.put("tok-1", account);
        // Listens on the port of the app's configured API base URL, so the app's requests reach
        // this backend without changing the app.
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Resets a static flag after each test so an idle timeout turned on by one test does not
        // carry into the next.
        Logger2.idleTimeoutEnabled = false;
    }

    /**
     * Writes the token, the active flag and the user identifier together with commit, so the write
     * has landed before the next launch reads it.
     */
    void signIn() {
        prefs.edit().putString("token", "tok-1").putBoolean("active", true).putString("user_identifier", "amina").commit();
    }

    /**
     * Waits for work on the backend threads: it idles the main looper and sleeps 20 ms up to 250
     * times, about 5 s of real time at most. It returns quietly on timeout and leaves the failure
     * to the caller's assertion. The final idle runs whatever the last round posted.
     */
    void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    CasinoMainActivity launch(Intent intent) throws InterruptedException {
        intent.setClass(app, CasinoMainActivity.class);
        // setup drives the activity through create, start and resume before the wait below.
        CasinoMainActivity activity = Robolectric.buildActivity(CasinoMainActivity.class, intent).setup().get();
        // Loaded: the settings, and for a signed-in user the account too.
        settle(() -> activity.binding.progressWheel.getVisibility() == View.GONE
                && (!activity.session.isLoggedIn() || activity.binding.btnBalance.getText().length() > 0));
        return activity;
    }

    /**
     * The simple class name of the fragment in the main container, or null when none is attached.
     */
    String screen(CasinoMainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }

    /** The snackbar's text, once one that an earlier screen showed has made way for it. */
    String snackbar(CasinoMainActivity activity) {
        // Advances the looper clock by a fixed 500 ms before reading, then reads the first
        // snackbar text view in the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    Fragment fragment(CasinoMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    Fragment dialog(CasinoMainActivity activity) {
        // Dialogs are looked up under the tag this helper uses; null means no dialog was shown,
        // which securityPrompts asserts.
        return activity.getSupportFragmentManager().findFragmentByTag("");
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so successive calls walk through
     * the starts in order and return null once none is left.
     */
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aDeepLinkFromTheSplashScreenEndsOnTheMainScreenWithItsLink() throws Exception {
        signIn();
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://casino.example.com/withdraw"))).setup();
        // The splash screen hands on to the main screen asynchronously, so the test waits until a
        // start has been queued.
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = nextStarted();
        assertEquals(CasinoMainActivity.class.getName(), main.getComponent().getClassName());
        // The splash screen turns the link's path into the single withdraw_link extra.
        assertEquals("/withdraw", main.getStringExtra("withdraw_link"));

        CasinoMainActivity activity = launch(main);
        assertEquals("CasinoWalletFragment", screen(activity));
        // A withdraw link opens the wallet on page 1, while deposit opens page 0 (see
        // linkExtrasOpenTheirPageOnlyForASignedInUser).
        assertEquals(1, fragment(activity).getArguments().getInt("page"));

        // A route handed on as "action" becomes the main screen's action.
        app.sendBroadcast(new Intent(DeepLinkActions.ACTION).putExtra("action", "SCCasino"));
        shadowOf(Looper.getMainLooper()).idle();
        // The running activity answers the broadcast by starting an intent whose action is the
        // route it was given.
        assertEquals("SCCasino", nextStarted().getAction());
    }

    @Test
    public void theSignedInHeaderShowsBalanceInitialsAndTheBalanceMenu() throws Exception {
        signIn();
        CasinoMainActivity activity = launch(new Intent());
        // A balance of 1250.5 is shown with a grouping separator and two decimals, as "1,250.50".
        assertEquals("1,250.50", activity.binding.btnBalance.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.btnBalance.getVisibility());
        // The log-in and register bar is hidden once a user is signed in.
        assertEquals(View.GONE, activity.binding.bottomBar.getVisibility());
        assertTrue(activity.binding.imgProfilePicture.getDrawable() instanceof w1.InitialsDrawable);
        // The account's initials "am" are drawn upper-cased.
        assertEquals("AM", ((w1.InitialsDrawable) activity.binding.imgProfilePicture.getDrawable()).text);
        // The unread count of 3 from the account is shown on the live-chat bubble.
        assertEquals("3", ((TextView) activity.liveChatBinding.txtUnreadCount).getText().toString());
        assertEquals(View.VISIBLE, activity.liveChatBinding.fabLiveChat.getVisibility());

        activity.binding.btnBalance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.balancePopup.isShowing());
        assertEquals(View.VISIBLE, activity.binding.llShadow.getVisibility());
        // The six rows expected when the account has a bonus; without one the second row is left
        // out.
        String[] rows = {"Casino balance", "Casino", "Funds", "Casino games history", "Transactions", "Settings"};
        assertEquals(rows.length, activity.menuAdapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], activity.menuAdapter.getItem(i).title);
        }
        // The bonus of 20 is formatted with two decimals in the second row.
        assertEquals("20.00", activity.menuAdapter.getItem(1).value);

        // The screen expected for each row, index for index with rows.
        String[] targets = {"ChipsTransferFragment", "CasinoLobbyFragment", "CasinoWalletFragment", "BetHistoryFragment",
                "TransactionsFragment", "ClientLimitsFragment"};
        for (int i = 0; i < targets.length; i++) {
            // Every pick closes the popup (asserted below), so the menu is refreshed before the
            // next row is clicked.
            activity.refreshLoggedMenu();
            ListView list = activity.balancePopup.getListView();
            // Clicks row i through the list itself, with position and id both set to i.
            list.performItemClick(list.getChildAt(i), i, i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(targets[i], screen(activity));
            assertFalse(activity.balancePopup.isShowing());
        }
    }

    @Test
    public void noBonusLeavesItsRowOut() throws Exception {
        signIn();
        // The bonus is zeroed before the launch, so the account fetch sees 0.
        backend.accounts.get("tok-1").addProperty("bonus", 0);
        CasinoMainActivity activity = launch(new Intent());
        // With no bonus row, six rows become five, and "Funds" moves up from index 2 to index 1.
        assertEquals(5, activity.menuAdapter.getCount());
        assertEquals("Funds", activity.menuAdapter.getItem(1).title);
    }

    @Test
    public void signedOutTheBottomBarAsksToLogInOrRegister() throws Exception {
        // No signIn here, so the launch sees an empty token and stays signed out.
        CasinoMainActivity activity = launch(new Intent());
        assertEquals(View.VISIBLE, activity.binding.bottomBar.getVisibility());
        assertEquals(View.GONE, activity.binding.btnBalance.getVisibility());
        assertEquals(View.GONE, activity.binding.imgProfileArrow.getVisibility());

        activity.binding.btnLoginBetslip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping log in shows a "Log in" snackbar on this screen rather than starting another
        // activity.
        assertEquals("Log in", snackbar(activity));

        activity.binding.btnRegisterBetslip.performClick();
        assertEquals("com.evtario.sportpesa.authmodule.ui.rega.registration_tz.RegistrationTZActivity",
                nextStarted().getComponent().getClassName());
        // The register button is disabled as soon as the registration screen is started.
        assertFalse(activity.binding.btnRegisterBetslip.isEnabled());
        // One second of looper time is enough for the button to be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.binding.btnRegisterBetslip.isEnabled());
    }

    @Test
    public void linkExtrasOpenTheirPageOnlyForASignedInUser() throws Exception {
        // Each pair is an extra name and the screen it opens for a signed-in user.
        String[][] links = {{"bethistory_link", "BetHistoryFragment"}, {"transactions_link", "TransactionsFragment"},
                {"deposit_link", "CasinoWalletFragment"}, {"withdraw_link", "CasinoWalletFragment"}};
        for (String[] link : links) {
            // Signed out, every one of these links stays on the lobby; the extra name is the
            // failure message, so a failure shows which link broke.
            assertEquals(link[0], "CasinoLobbyFragment", screen(launch(new Intent().putExtra(link[0], "/x"))));
        }
        // The virtuals link needs no sign-in: it selects the second tab and puts the lobby into
        // its virtuals mode.
        CasinoMainActivity virtuals = launch(new Intent().putExtra("virtuals_link", "3"));
        assertEquals(1, virtuals.binding.tabLayout.getSelectedTabPosition());
        assertTrue(((nh.CasinoLobbyFragment) fragment(virtuals)).virtuals);

        signIn();
        for (String[] link : links) {
            assertEquals(link[0], link[1], screen(launch(new Intent().putExtra(link[0], "/x"))));
        }
        // A deposit link opens the wallet on page 0, against page 1 for withdraw.
        assertEquals(0, fragment(launch(new Intent().putExtra("deposit_link", "/x"))).getArguments().getInt("page"));
    }

    @Test
    public void launchActionsRouteToTheirPages() throws Exception {
        signIn();
        // A push launch refreshes the account first, then opens the page.
        backend.accounts.get("tok-1").addProperty("balance", 99);
        // The balance is changed after sign-in but before launch, so 99.00 can only come from the
        // refresh that the push launch makes.
        CasinoMainActivity funds = launch(new Intent("SCFunds"));
        // The page opens only after the refresh completes, so the test waits for the wallet screen
        // itself.
        settle(() -> "CasinoWalletFragment".equals(screen(funds)));
        assertEquals("CasinoWalletFragment", screen(funds));
        assertEquals("99.00", funds.binding.btnBalance.getText().toString());
        CasinoMainActivity history = launch(new Intent("SCBetHistory"));
        settle(() -> "BetHistoryFragment".equals(screen(history)));
        assertEquals("BetHistoryFragment", screen(history));

        // A restart with an action opens it directly; SC_OPEN false opens nothing.
        assertEquals("BetHistoryFragment", screen(launch(new Intent("SCBetHistory").putExtra("SC_OPEN", true))));
        // With SC_OPEN set to false the action is ignored, and the launch stays on the lobby.
        assertEquals("CasinoLobbyFragment", screen(launch(new Intent("SCFunds").putExtra("SC_OPEN", false))));

        // With no stored app config, the casino route opens the lobby with no category.
        assertNull(((nh.CasinoLobbyFragment) fragment(launch(new Intent("SCCasino")))).category);
        JsonObject config = new JsonObject();
        config.addProperty("defaultCasinoCategoryAndroid", "slots");
        // Committed before the next launch so that launch reads the stored config.
        prefs.edit().putString("app_config", config.toString()).commit();
        // The lobby takes its category from the config's defaultCasinoCategoryAndroid value.
        assertEquals("slots", ((nh.CasinoLobbyFragment) fragment(launch(new Intent("SCCasino")))).category);
        // The virtuals action selects the second tab, just as the virtuals link does.
        assertEquals(1, launch(new Intent("SCVirtuals")).binding.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void signedOutRoutesAndAnExpiredTokenAskToLogIn() throws Exception {
        // Signed out, a route that needs an account stays on the lobby and asks the user to log
        // in.
        CasinoMainActivity activity = launch(new Intent("SCFunds"));
        assertEquals("CasinoLobbyFragment", screen(activity));
        assertEquals("Log in", snackbar(activity));

        // One snackbar shows at a time: let this one time out first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        signIn();
        // The token-expired intent signs the user out even though signIn has just stored a token.
        CasinoMainActivity expired = launch(CasinoMainActivity.buildTokenExpiredIntent(app));
        assertFalse(expired.session.isLoggedIn());
        assertEquals("Log in", snackbar(expired));

        // The backend refusing the token starts the main screen as token-expired.
        signIn();
        // With no accounts left, the backend refuses "tok-1" on the next fetch.
        backend.accounts.clear();
        launch(new Intent());
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The refusal leads to a new start flagged with token_expired set to true.
        assertTrue(nextStarted().getBooleanExtra("token_expired", false));
    }

    @Test
    public void theFourBroadcasts() throws Exception {
        signIn();
        CasinoMainActivity activity = launch(new Intent());
        backend.accounts.get("tok-1").addProperty("balance", 10);
        // Reload fetches the account again, so the balance set to 10 shows as "10.00".
        app.sendBroadcast(new Intent(DeepLinkActions.RELOAD_ACTION));
        settle(() -> activity.binding.btnBalance.getText().toString().equals("10.00"));
        assertEquals("10.00", activity.binding.btnBalance.getText().toString());

        backend.accounts.get("tok-1").addProperty("balance", 11);
        // The balance broadcast also fetches again, and the balance of 11 shows as "11.00".
        app.sendBroadcast(new Intent(DeepLinkActions.BALANCE_ACTION));
        settle(() -> activity.binding.btnBalance.getText().toString().equals("11.00"));
        assertEquals("11.00", activity.binding.btnBalance.getText().toString());

        // A deposit broadcast opens the wallet on the running activity at once.
        app.sendBroadcast(new Intent(DeepLinkActions.DEPOSIT_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CasinoWalletFragment", screen(activity));

        // The queue is cleared first, so nextStarted returns the start caused by the logout.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(DeepLinkActions.LOGOUT_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.session.isLoggedIn());
        // Logging out ends the session and starts the main screen again.
        assertEquals(CasinoMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appSettingsAreFetchedWhenTheyRunOutAndTurnOnTheIdleTimeout() throws Exception {
        signIn();
        // Settings that the backend returns only if the app fetches them.
        backend.settings.addProperty("idleTimeout", 5);
        backend.settings.addProperty("validMinutes", 30);
        // A stored app_time one minute ahead counts as settings still valid.
        long future = System.currentTimeMillis() + 60_000;
        prefs.edit().putLong("app_time", future).commit();
        launch(new Intent());
        // app_time is unchanged and the idle timeout stays off, so no fetch took place.
        assertEquals(future, prefs.getLong("app_time", 0));
        assertFalse(Logger2.isIdleTimeoutEnabled());

        // An app_time of 0 has run out, so the next launch fetches the settings.
        prefs.edit().putLong("app_time", 0).commit();
        launch(new Intent());
        settle(Logger2::isIdleTimeoutEnabled);
        // The fetch writes an app_time later than the preset one and stores the idle timeout of 5.
        assertTrue(prefs.getLong("app_time", 0) > future);
        assertEquals(5, prefs.getInt("idle_timeout", 0));

        // 5 s is raised to the 12 s floor; after it the session ends and the main screen restarts.
        CasinoMainActivity activity = launch(new Intent());
        shadowOf(app).clearNextStartedActivities();
        // Six seconds pass without input and the session holds, so the 5 s value is not used as it
        // stands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.session.isLoggedIn());
        // User input restarts the countdown from zero.
        activity.onUserInteraction();
        // At 11 s after the input the user is still signed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(activity.session.isLoggedIn());
        // One more second makes 12 s, the floor, and the session ends and the main screen is
        // started again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.session.isLoggedIn());
        assertEquals(CasinoMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void infoAndMessageDialogs() throws Exception {
        CasinoMainActivity activity = launch(new Intent());
        // The info dialog is a web dialog that cannot be dismissed by cancelling.
        activity.showInfoDialog();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment info = (androidx.fragment.app.DialogFragment) dialog(activity);
        assertEquals("WebDialogFragment", info.getClass().getSimpleName());
        assertFalse(info.isCancelable());

        // With the first argument true, the title goes to a snackbar, and the message waits behind
        // its action.
        activity.showMessageDialog(true, "Deposit failed", "Your card was declined.");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deposit failed", snackbar(activity));
        // The snackbar's action opens a dialog holding the message text.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your card was declined.", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void restartHelpers() throws Exception {
        CasinoMainActivity activity = launch(new Intent());
        shadowOf(app).clearNextStartedActivities();
        // Restarting with a non-empty action sets SC_OPEN to true, so the new launch opens that
        // page.
        activity.restartWithAction("SCFunds");
        Intent restart = nextStarted();
        assertEquals("SCFunds", restart.getAction());
        assertTrue(restart.getBooleanExtra("SC_OPEN", false));
        // An empty action gives SC_OPEN false; the default of true passed to the read makes a
        // missing extra fail the check.
        activity.restartWithAction("");
        assertFalse(nextStarted().getBooleanExtra("SC_OPEN", true));

        // The intent this starts is launched here to check that the new screen shows the "profile
        // saved" toast.
        activity.restartWithProfileSaved(activity);
        CasinoMainActivity saved = launch(nextStarted());
        assertEquals("Your profile was saved.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        saved.restartMain();
        // restartMain sets FLAG_ACTIVITY_CLEAR_TASK on its restart; the mask keeps other flags out
        // of the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, nextStarted().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void pushTaggingAndTheNotificationPermission() throws Exception {
        // The push service is reached through getInstance, so its sent list is cleared first, and
        // only this launch's tags are checked.
        connection.XPushService.getInstance().sent.clear();
        // The stored phone and language are what the launch is expected to send as push tags.
        prefs.edit().putString("k_phone", "255700000001").putString("language", "sw").commit();
        launch(new Intent());
        String sent = connection.XPushService.getInstance().sent.toString();
        assertTrue(sent, sent.contains("255700000001"));
        assertTrue(sent, sent.contains("locale") && sent.contains("sw"));
        Intent ask = nextStarted();
        // Robolectric records a runtime permission request as a started intent with this action,
        // so the launch asked for a permission.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());

        // Once notification permission is granted, a second launch asks for nothing, and the queue
        // stays empty.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        launch(new Intent());
        assertNull(nextStarted());
    }

    @Test
    public void securityPrompts() throws Exception {
        SharedPreferences security = app.getSharedPreferences("security_prefs", Context.MODE_PRIVATE);
        signIn();
        // With a fingerprint reader the fingerprint setup is offered after sign-in.
        androidx.fragment.app.DialogFragment setup = (androidx.fragment.app.DialogFragment) dialog(launch(new Intent().putExtra("auth_pwd", "secret")));
        assertEquals("FingerprintPromptDialog", setup.getClass().getSimpleName());
        // Type 1 is the setup prompt, and it carries the auth_pwd extra as its content.
        assertEquals(1, setup.getArguments().getInt("type"));
        assertEquals("secret", setup.getArguments().getString("content"));
        // Without one, the pattern setup, unless it was put off.
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        // Once the biometric manager reports that it cannot authenticate, the launch offers
        // pattern setup instead.
        CasinoMainActivity offer = launch(new Intent().putExtra("auth_pwd", "secret"));
        assertEquals("PatternDialogFragment", dialog(offer).getClass().getSimpleName());
        // Storing ptn_later as false means the next launch offers no dialog.
        security.edit().putBoolean("ptn_later", false).commit();
        assertNull(dialog(launch(new Intent().putExtra("auth_pwd", "secret"))));

        // A stored PIN code makes even a plain launch ask for the PIN in a dialog that cannot be
        // cancelled.
        security.edit().putString("ptn_pin_code", "x").commit();
        androidx.fragment.app.DialogFragment pin = (androidx.fragment.app.DialogFragment) dialog(launch(new Intent()));
        assertEquals("PinDialogFragment", pin.getClass().getSimpleName());
        assertFalse(pin.isCancelable());

        // With a pattern stored as well, the pattern dialog is shown in place of the PIN.
        security.edit().putString("ptn_pass", "x").commit();
        assertEquals("PatternDialogFragment", dialog(launch(new Intent())).getClass().getSimpleName());

        CasinoMainActivity activity = launch(new Intent());
        activity.showFingerprintPrompt("amina");
        shadowOf(Looper.getMainLooper()).idle();
        // This prompt is taken as the last fragment added rather than looked up by tag.
        androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        assertEquals("FingerprintPromptDialog", prompt.getClass().getSimpleName());
        assertEquals(2, prompt.getArguments().getInt("type"));
    }

    @Test
    public void theLiveChatBubbleOpensTheConversation() throws Exception {
        signIn();
        CasinoMainActivity activity = launch(new Intent());
        shadowOf(app).clearNextStartedActivities();
        activity.liveChatBinding.fabLiveChat.performClick();
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The tap records a tracker event and starts the conversation screen.
        assertEquals("Live_chat_opened", activity.tracker.lastEvent);
        assertEquals("com.evdedex.infra.messaging_ui.ConversationActivity", nextStarted().getComponent().getClassName());

        // With a count of 0, the unread badge is hidden.
        activity.showLiveChatBubble(0, false);
        assertEquals(View.GONE, activity.liveChatBinding.txtUnreadCount.getVisibility());
    }
}
