/*
 * Robolectric tests for the splash screen's hand-off logic, run against a local Backend that
 * serves the config, the downloads and the update file. Each launch clears the started-activity
 * queue and waits until the screen finishes, shows a dialog or starts something. The tests check
 * what it stores from a login hand-off and how each deep link is turned into one extra on a single
 * DEEP_LINK broadcast. They also cover the update flows, optional, forced and in-house download,
 * along with the storage permission paths and the terms page shown before the app carries on.
 */
package com.evtario.sportpesa.moremodule.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.auth.LoginResponse;
import com.evtario.sportpesa.moremodule.ui.TCActivity;
import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new backend per test instance, so config properties added by one test never reach another.
     */
    Backend backend = new Backend(1);

    @Before
    public void startBackend() throws Exception {
        // Gives Robolectric an external storage directory for the tests that download a file.
        ShadowEnvironment.addExternalDir("external");
        // Maps the app's uid to its package name, so app-ops and permission lookups by uid resolve
        // to this package.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * The same bounded poll as in the main-screen tests: up to 250 rounds of idling plus a 20 ms
     * sleep, then one last idle.
     */
    void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    SplashActivity launch(Intent intent) throws InterruptedException {
        // Clears the queue so that the wait below, and the checks after it, see only starts from
        // this launch.
        shadowOf(app).clearNextStartedActivities();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // A launch is done when the screen finishes after its hand-off, shows any dialog, or
        // starts another activity.
        settle(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null
                || shadowOf(app).peekNextStartedActivity() != null);
        return activity;
    }

    Intent broadcast() {
        // Asserts that exactly one broadcast was sent before returning it.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        return shadowOf(app).getBroadcastIntents().get(0);
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the all-files storage app-op for this app, which decides whether an in-house download
     * may start.
     */
    void allFilesAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void loginHandOffIsStoredAndAnUpToDateAppHandsItsLinkOn() throws Exception {
        // The login object travels in the intent as a Parceler parcel under "blogin", next to the
        // token under "btoken".
        LoginResponse login = new LoginResponse();
        login.username = "amina";
        login.userId = "4711";
        login.currency = "USD";
        login.language = "sw";
        login.status = "ACTIVE";
        SplashActivity activity = launch(new Intent(Intent.ACTION_MAIN)
                .putExtra("btoken", "tok-1").putExtra("blogin", Parcels.wrap(login)));

        SharedPreferences prefs = app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        assertEquals("tok-1", prefs.getString("token", null));
        // userId is stored as user_identifier; currency, language and status are stored under
        // their own keys.
        assertEquals("4711", prefs.getString("user_identifier", null));
        assertEquals("USD", prefs.getString("currency", null));
        assertEquals("sw", prefs.getString("language", null));
        assertEquals("ACTIVE", prefs.getString("account_status", null));
        // The whole response is stored as serialized text, checked here only by the username it
        // contains.
        assertTrue(prefs.getString("login_response", "").contains("amina"));
        assertTrue(activity.isFinishing());
        // With no newer version in the config, the screen finishes and hands on through a single
        // DEEP_LINK broadcast.
        assertEquals("com.evtario.sportpesa.casino.tz.DEEP_LINK", broadcast().getAction());
    }

    @Test
    public void anEmptyTokenStoresNothing() throws Exception {
        // An empty token stores nothing, even though a login object is present.
        launch(new Intent(Intent.ACTION_MAIN).putExtra("btoken", "").putExtra("blogin", Parcels.wrap(new LoginResponse())));
        assertNull(app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void eachDeepLinkKindEndsInItsOneExtra() throws Exception {
        // Each case is a link, the one extra it must produce and that extra's value: sometimes the
        // path, sometimes the last segment, and for the affiliate link the query.
        String[][] cases = {
                {"https://casino.example.com/affiliate?btag=77", "sofascore_link", "btag=77"},
                {"https://casino.example.com/account/transactions", "transactions_link", "/account/transactions"},
                {"https://casino.example.com/bet-history", "bethistory_link", "/bet-history"},
                {"https://casino.example.com/deposit", "deposit_link", "/deposit"},
                {"https://casino.example.com/withdraw", "withdraw_link", "/withdraw"},
                {"https://casino.example.com/sportps-betting/981", "prematch_link", "981"},
                {"https://casino.example.com/live/55", "live_link", "55"},
                {"https://casino.example.com/casino/slots", "casino_link", "/casino/slots"},
                {"https://casino.example.com/virtuals/3", "virtuals_link", "3"},
                {"https://casino.example.com/betgames/8", "betgames_link", "8"},
                {"https://casino.example.com/esports/12", "esports_link", "12"},
                {"https://casino.example.com/jackpot/2", "jackpot_link", "2"},
                {"https://casino.example.com/lucky/6", "luckynumbers_link", "6"},
                {"https://casino.example.com/referral/ABC123", "shareable_link", "ABC123"},
        };
        for (String[] c : cases) {
            shadowOf(app).clearBroadcastIntents();
            launch(new Intent(Intent.ACTION_VIEW, Uri.parse(c[0])));
            Intent sent = broadcast();
            // The broadcast carries exactly one extra, so no other link kind matched as well.
            assertEquals(c[0], 1, sent.getExtras().size());
            assertEquals(c[0], c[2], sent.getStringExtra(c[1]));
        }

        shadowOf(app).clearBroadcastIntents();
        // An "action" extra is passed on under the same name.
        launch(new Intent(Intent.ACTION_MAIN).putExtra("action", "SCCasino"));
        assertEquals("SCCasino", broadcast().getStringExtra("action"));

        shadowOf(app).clearBroadcastIntents();
        // An intent's own action is passed on as the "action" extra.
        launch(new Intent("SCFunds"));
        assertEquals("SCFunds", broadcast().getStringExtra("action"));

        shadowOf(app).clearBroadcastIntents();
        // The type, id and aid extras are copied onto the broadcast.
        launch(new Intent(Intent.ACTION_MAIN).putExtra("type", "promo").putExtra("id", "9").putExtra("aid", "a1"));
        Intent sent = broadcast();
        assertEquals("promo", sent.getStringExtra("type"));
        assertEquals("9", sent.getStringExtra("id"));
        assertEquals("a1", sent.getStringExtra("aid"));
    }

    @Test
    public void aNewVersionCanBeLeftForLater() throws Exception {
        // A config version of 2 is newer than the app, so an optional update dialog is shown.
        backend.config.addProperty("version", 2);
        SplashActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(app.getString(R.string.new_version_available),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("Update now", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Leaving the update for later finishes the splash screen and still sends the hand-off
        // broadcast once.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void aForcedUpdateOpensTheStoreOrLeavesTheApp() throws Exception {
        // forceUpdate shows a different message and offers the store.
        backend.config.addProperty("version", 5);
        backend.config.addProperty("forceUpdate", true);
        SplashActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(app.getString(R.string.app_new_version_message),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store is opened on the market details URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());

        // Called directly with false; its negative button finishes the screen without sending any
        // broadcast.
        activity.showUpdateDialog(false);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void anInHouseUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // inHouse makes the update a download from the backend, here 100,000 bytes, in place of a
        // store visit.
        backend.config.addProperty("version", 2);
        backend.config.addProperty("inHouse", true);
        backend.apk = new byte[100_000];
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        SplashActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download runs off the main thread, so the test waits for the installer to be
        // started.
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is offered through a content provider under the package name plus ".provider",
        // with read access granted.
        assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The progress dialog reaches 100 once the download is complete.
        assertEquals(100, activity.progressDialog.getProgress());
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        backend.config.addProperty("version", 2);
        backend.config.addProperty("inHouse", true);
        // Points the download at a path on the backend's own server, which makes the download
        // fail.
        backend.config.addProperty("url", "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/downloads/update.apk");
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        SplashActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A snackbar that an earlier screen left showing makes way for this one as time passes.
        settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return activity.findViewById(com.google.android.material.R.id.snackbar_text) != null;
        });

        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // A failure shows the download_failed text together with a "Retry" action.
        assertEquals(app.getString(R.string.download_failed), text.getText().toString());
        assertEquals("Retry", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());
    }

    @Test
    public void storageAccessIsAskedForBeforeTheDownload() throws Exception {
        backend.config.addProperty("version", 2);
        backend.config.addProperty("inHouse", true);
        // With all-files access refused, the positive button opens the system screen for that
        // access rather than downloading.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        SplashActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        // Coming back without the grant: the update dialog again, which can be left.
        activity.onActivityResult(2296, 0, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.new_version_available),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermissionResults() throws Exception {
        SplashActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int denied = PackageManager.PERMISSION_DENIED;

        // Denied for good: the app's settings screen.
        activity.onRequestPermissionsResult(1, perms, new int[]{denied, denied});
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Denied: the permission dialog, whose "Yes" starts the download.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        activity.onRequestPermissionsResult(1, perms, new int[]{denied, denied});
        assertEquals(app.getString(R.string.add_permissions),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // No progress dialog exists before "Yes", and there is one afterwards, so it is "Yes" that
        // starts the download.
        assertNull(activity.progressDialog);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.progressDialog);
    }

    @Test
    public void aTermsAddressOpensTheTermsPage() throws Exception {
        // A terms URL in the config makes the splash screen open the terms page before carrying
        // on.
        backend.config.addProperty("termsUrl", "https://casino.example.com/terms");
        org.robolectric.android.controller.ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(TCActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://casino.example.com/terms", terms.getStringExtra("url"));
        // The page title is the app_new_version_title string.
        assertEquals(app.getString(R.string.app_new_version_title), terms.getStringExtra("title"));

        TCActivity page = Robolectric.buildActivity(TCActivity.class, terms).setup().get();
        // The terms screen loads the URL it was given into its web view.
        assertEquals("https://casino.example.com/terms", shadowOf(page.webView).getLastLoadedUrl());

        // Back from the terms, the app goes on.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // Stopping and restarting the splash screen stands for coming back from the terms page:
        // the screen then finishes and sends its one broadcast.
        splash.pause().stop().restart().start();
        assertTrue(splash.get().isFinishing());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }
}
