/*
 * Drives the push handler through Robolectric activities and checks what it records and what
 * requests it makes. Requests are read from the sent list of the XPushService singleton, which the
 * sent helper scans by endpoint and text, and stored values are read back from the gcmlib_pref
 * preferences. The handler, its settings, its event queue, the activity tracker and the dialog
 * flags are all static, so freshStart rebuilds them before every test the way a fresh app start
 * would. launch then builds an activity and drains the main looper, so work posted from its
 * lifecycle callbacks is done before the asserts run.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.c_2;

import com.evtario.sportpesa.casino.CasinoApplication;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.wdullaer.materialdatetimepicker.time.e_2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.geo.LocationUpdateListener;
import app.util2.ActivityDialogManager;
import app.util2.EventBus;
import connection.XPushService;
import ie.imobile.extremepush.api.model.InboxBadge;
import ie.imobile.extremepush.api.model.InboxMessage;
import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.api.model.events.WebViewRedeemEvent;
import ie.imobile.extremepush.location.GeoLocationService;
import ie.imobile.extremepush.ui.InboxActivity;
import ie.imobile.extremepush.ui.InAppMessageDialog;
import lifecycle.ActivityTracker;
import session.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE. This is the store whose keys the tests write and read, such
     * as gcm_enabled, SHARED_SESSIONS and the inbox badge values.
     */
    final SharedPreferences prefs = app.getSharedPreferences("gcmlib_pref", 0);
    /**
     * The sent list holds the JSON requests the tests look for. freshStart clears it, so each test
     * sees only its own requests.
     */
    final XPushService service = XPushService.getInstance();

    /** The push state is static: each test starts it as the app does on a fresh start. */
    @Before
    public void freshStart() {
        // The old handler is taken off the bus before it is dropped, so a handler left from an
        // earlier test cannot answer events posted in this one.
        EventBus.getInstance().unregister(PushHandler.instance);
        PushHandler.instance = null;
        PushHandler.ready = false;
        PushHandler.paused = false;
        PushHandler.sessionStarted = false;
        PushHandler.excludedActivities = null;
        PushHandler.messageListener = null;
        // Otherwise events queued while paused in an earlier test would be replayed on this test's
        // first resume.
        PushHandler.eventQueue.clear();
        e_2.u = null;
        InAppMessageDialog.showing = null;
        ActivityDialogManager.dialogShowing = false;
        // The tracker is a singleton too. Its listeners and activity lists are emptied, so each
        // test starts with no activities known.
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.listeners.clear();
        tracker.activities.clear();
        tracker.startedActivities.clear();
        // The new settings take the test application as their preference store. The cast fails if
        // the runner uses any other Application class.
        PushHandler.settings = new PushSettings();
        PushHandler.settings.preferenceStore = (CasinoApplication) app;
        // With PushHandler.instance null, this builds a new handler, as
        // settingsAreSavedAndRestored shows. Tests that use PushHandler.instance without launching
        // an activity depend on this.
        PushSettings.restoreConnector(app);
        // AsyncTasks then run at once on the calling thread, so their requests and preference
        // writes are in place when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service.sent.clear();
    }

    /**
     * setup runs create, start, post-create and resume, and makes the activity visible. Idling the
     * main looper afterwards runs whatever those callbacks posted, such as the handling of a push
     * intent.
     */
    ActivityController<Activity> launch(Intent intent) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Returns true when some recorded request has this endpoint and its JSON text contains part.
     * An empty part matches any request to the endpoint, because every string contains the empty
     * string. The scan walks a copy, so requests recorded meanwhile cannot disturb the loop.
     */
    boolean sent(String endpoint, String part) {
        for (JSONObject request : new ArrayList<>(service.sent)) {
            if (request.optString("endpoint").equals(endpoint) && request.toString().contains(part)) {
                return true;
            }
        }
        return false;
    }

    Intent pushIntent(Message message) {
        return new Intent().putExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message", message);
    }

    /**
     * Builds a message titled Bonus. Text is set only when inapp is null, so an in-app message
     * carries no text.
     */
    Message message(String id, String url, String deeplink, String inapp) {
        Message message = new Message();
        message.id = id;
        message.title = "Bonus";
        message.text = inapp == null ? "Deposit now" : null;
        message.url = url;
        message.deeplink = deeplink;
        message.inapp = inapp;
        return message;
    }

    @Test
    public void lifecycleIsTrackedAndSessionsAreRecordedThenSent() throws Exception {
        // Set before the first launch so that its start sends a session_start hit.
        PushHandler.settings.startSessionEnabled = true;
        ActivityController<Activity> first = launch(new Intent());
        assertTrue(sent("event/hit", "session_start"));
        ActivityTracker tracker = ActivityTracker.getInstance();
        assertEquals(Arrays.asList(first.get()), tracker.activities);
        assertEquals(Arrays.asList(first.get()), tracker.startedActivities);
        assertTrue(e_2.r(app));
        assertTrue(prefs.getBoolean("gcm_enabled", false));
        assertNotNull(PushHandler.instance.inAppManager);

        // Once the only started activity stops, the started list is empty. One session entry is
        // then kept in SHARED_SESSIONS until a later resume sends it.
        first.pause().stop();
        assertFalse(e_2.r(app));
        assertTrue(tracker.startedActivities.isEmpty());
        JSONObject session = new JSONObject(prefs.getString("SHARED_SESSIONS", "{}"));
        assertEquals(1, session.length());

        // an ended session (the user changed) is sent on the next resume, the current one stays
        PushHandler.instance.setUserId("u1");
        PushHandler.instance.setUserId("u2");
        first.restart().resume();
        assertTrue(sent("session/hit", "\"user_id\":\"u2\""));
        assertEquals(0, new JSONObject(prefs.getString("SHARED_SESSIONS", "{}")).length());

        // Destroying the activity also removes it from the tracker's full list.
        first.pause().stop().destroy();
        assertTrue(tracker.activities.isEmpty());
    }

    @Test
    public void theAppStaysInTheForegroundWhileAnyActivityIsStarted() {
        // Two activities are started. Stopping only the first must leave the second as the one
        // started, and the list is empty only after both stop.
        ActivityController<Activity> first = launch(new Intent());
        ActivityController<Activity> second = launch(new Intent());
        first.pause().stop();
        assertEquals(Arrays.asList(second.get()), ActivityTracker.getInstance().startedActivities);
        second.pause().stop();
        assertTrue(ActivityTracker.getInstance().startedActivities.isEmpty());
    }

    @Test
    public void anInboxHandlerWithLocationOnAsksToTurnTheLocationOn() {
        launch(new Intent());
        e_2.o1(app, true);
        // Fine location is granted but both the gps and the network providers are off, so location
        // is permitted yet switched off.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setProviderEnabled("gps", false);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setProviderEnabled("network", false);
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // Clearing drops what setup started, so the next started activity is the one started by
        // the handler's constructor.
        shadowOf(app).clearNextStartedActivities();
        // The handler is constructed directly on the inbox activity, and the test expects it to
        // start LocationDialogActivity.
        new PushHandler(inbox);
        assertEquals(ie.imobile.extremepush.ui.LocationDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void excludedActivitiesAreNotTracked() {
        // The launched activity's simple name is Activity, so this list covers it. The test
        // expects no tracking, no stored session and no device update.
        PushHandler.excludedActivities = new ArrayList<>(Arrays.asList("Activity"));
        launch(new Intent()).pause().stop();
        assertTrue(ActivityTracker.getInstance().activities.isEmpty());
        assertFalse(prefs.contains("SHARED_SESSIONS"));
        assertFalse(sent("device/update", ""));
    }

    @Test
    public void pushOpensItsLinkOnceAndDropsTheDuplicate() {
        List<java.util.Map<String, String>> heard = new ArrayList<>();
        // Collects the map passed to the listener for an opened message. The first map must carry
        // the message's url and the type click.
        PushHandler.messageListener = heard::add;
        launch(pushIntent(message("m1", "https://example.com/promo", null, null)));
        assertEquals("https://example.com/promo", heard.get(0).get("url"));
        assertEquals("click", heard.get(0).get("type"));
        assertEquals("https://example.com/promo", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(sent("message/action", "\"id\":\"m1\",\"open\":1"));
        assertEquals("m1", prefs.getString("last_notification_push_id", null));

        // A second launch with the same id m1 must start nothing and report nothing, so the
        // earlier requests are cleared first.
        service.sent.clear();
        launch(pushIntent(message("m1", "https://example.com/promo", null, null)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(sent("message/action", ""));
    }

    @Test
    public void pushBroadcastWhilePausedWaitsForTheResume() {
        ActivityController<Activity> activity = launch(new Intent());
        // The activity is paused but not stopped. The broadcast's message is expected to wait in
        // eventQueue instead of opening its link.
        activity.pause();
        app.sendBroadcast(pushIntent(message("m6", "https://example.com/late", null, null))
                .setAction("ie.imobile.extremepush.action_message").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PushHandler.eventQueue.size());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Resuming drains the queue, opens the waiting link and records m6 as last_push_id.
        activity.resume();
        assertTrue(PushHandler.eventQueue.isEmpty());
        assertEquals("https://example.com/late", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("m6", prefs.getString("last_push_id", null));
    }

    @Test
    public void pushDeepLinksOpenTheMainScreenWithTheirType() {
        launch(pushIntent(message("m2", null, "casino", null)));
        // getNextStartedActivity removes the intent it returns, so the intent read next belongs to
        // the second launch.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(CasinoMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("casino", main.getStringExtra("type"));

        // A Deposit deep link still opens the main screen, but with the action SCFunds instead of
        // a type extra.
        launch(pushIntent(message("m3", null, "Deposit", null)));
        Intent deposit = shadowOf(app).getNextStartedActivity();
        assertEquals("SCFunds", deposit.getAction());
        assertEquals(CasinoMainActivity.class.getName(), deposit.getComponent().getClassName());
    }

    @Test
    public void inAppPushIsShownDeliveredAndItsButtonActs() {
        Message message = message("m4", null, null, "https://in.app/m4");
        // Gives the in-app message, which has no text, one action button named Play with its own
        // link.
        message.actions.add(new Message.Action("Play", "https://example.com/play", null));
        launch(pushIntent(message));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(sent("message/delivered", "m4"));

        // The click's work is posted, so the looper is idled before checking the button's action
        // report and the link it opens.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent("message/action", "\"button\":\"Play\""));
        assertEquals("https://example.com/play", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void redeemIsSentWhileTheHandlerHearsTheBus() {
        ActivityController<Activity> activity = launch(new Intent());
        // While its activity is resumed, the handler hears bus events and sends the redeem
        // request.
        EventBus.getInstance().post(new WebViewRedeemEvent("offer-1"));
        assertTrue(sent("inapp/redeem", "offer-1"));

        // After the pause the same kind of event must send nothing.
        activity.pause();
        service.sent.clear();
        EventBus.getInstance().post(new WebViewRedeemEvent("offer-2"));
        assertFalse(sent("inapp/redeem", ""));
    }

    @Test
    public void badgeShowsTheCountTintedAndHidesAtZero() {
        // The activity is only created here. The badge view can then be put in the layout, and the
        // preferences written before start and resume are what those callbacks read.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        TextView badge = new TextView(controller.get());
        badge.setId(R.id.xp_inbox_badge);
        // The background must be a GradientDrawable resource, or the colour check below fails on
        // its cast.
        badge.setBackgroundResource(R.drawable.push_inbox_badge);
        controller.get().setContentView(badge);
        // Sets a count of 3 with a blue background, yellow text and the inbox enabled. commit
        // writes synchronously, so the values are in place before the start.
        prefs.edit().putInt("SHARED_INBOX_BADGE", 3).putInt("SHARED_INBOX_BADGE_BACKGROUND", Color.BLUE)
                .putInt("SHARED_INBOX_BADGE_FOREGROUND", Color.YELLOW).putBoolean("SHARED_INBOX_ENABLED", true).commit();
        // On resume the badge count is requested, and the view shows 3 with both colours applied.
        controller.start().resume();
        assertTrue(sent("inbox/badge", ""));
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(Color.YELLOW, badge.getCurrentTextColor());
        assertEquals(Color.BLUE, ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());

        // A count of 0, delivered through an InboxBadge event, must hide the view.
        prefs.edit().putInt("SHARED_INBOX_BADGE", 0).commit();
        EventBus.getInstance().post(new InboxBadge(new WeakReference<>(controller.get())));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void inboxMessagesAreSavedAndHandedToTheInboxPage() {
        launch(new Intent());
        EventBus.getInstance().post(new InboxMessage("[{\"id\":\"i1\"}]"));
        assertEquals("[{\"id\":\"i1\"}]", prefs.getString("SHARED_INBOX_MESSAGES", null));
        // An empty payload leaves the stored list unchanged.
        EventBus.getInstance().post(new InboxMessage(""));
        assertEquals("[{\"id\":\"i1\"}]", prefs.getString("SHARED_INBOX_MESSAGES", null));

        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // Calls onPageFinished by hand, as a finished page load would. The inbox must then load a
        // script containing Inbox.getPosition().
        shadowOf(inbox.b).getWebViewClient().onPageFinished(inbox.b, inbox.b.getUrl());
        assertTrue(shadowOf(inbox.b).getLastLoadedUrl().contains("Inbox.getPosition()"));
    }

    @Test
    public void userIdUpdatesTheDeviceOnlyWhenChanged() {
        PushHandler handler = PushHandler.instance;
        // A new id sends a device update carrying it, and the id is stored.
        handler.setUserId("255700");
        assertTrue(sent("device/update", "\"user_id\":\"255700\""));
        assertEquals("255700", e_2.q0(app));

        service.sent.clear();
        // Setting the same id again sends nothing.
        handler.setUserId("255700");
        assertFalse(sent("device/update", ""));

        // Null clears the id: it reads back as the empty string and is sent as an empty user_id.
        handler.setUserId(null);
        assertEquals("", e_2.C(app));
        assertTrue(sent("device/update", "\"user_id\":\"\""));
    }

    @Test
    public void eventsAreSentWithTheirJson() throws Exception {
        PushHandler.instance.sendEvent(app, new JSONObject().put("locale", "sw"));
        assertTrue(sent("event/hit", "\"locale\":\"sw\""));
        service.sent.clear();
        // With a null context no event hit is sent.
        PushHandler.instance.sendEvent(null, new JSONObject());
        assertFalse(sent("event/hit", ""));
    }

    @Test
    public void keyPairIsMadeForEncryptedMessagesOnly() {
        launch(new Intent());
        // Without the encrypted-messages flag, a launch makes no key.
        assertNull(e_2.k0(app));

        // With the flag on, the next launch makes both key strings, longer than 2000 and 500
        // characters, and sends a device update.
        prefs.edit().putBoolean("SHARED_ENCRYPTED_MESSAGES_ENABLED", true).commit();
        launch(new Intent());
        assertTrue(e_2.j0(app).length() > 2000);
        assertTrue(e_2.k0(app).length() > 500);
        assertTrue(sent("device/update", ""));
    }

    @Test
    public void settingsAreSavedAndRestored() {
        PushSettings settings = new PushSettings();
        settings.tagBatching = 1;
        settings.impBatching = 2;
        settings.tagStoreLimit = 50;
        settings.saveGeneralSettings(app);
        assertEquals(50, prefs.getInt("SHARED_TAG_STORE_LIMIT", 0));
        assertEquals("YOUR_SERVER_APP_KEY", prefs.getString("server_app_key", null));

        // The handler and settings are dropped, so restoreConnector must rebuild them from the
        // stored values and pass the batching and limit values on to the service.
        PushHandler.instance = null;
        PushHandler.settings = null;
        PushSettings.restoreConnector(app);
        assertNotNull(PushHandler.instance);
        assertEquals(1, service.tagBatching);
        assertEquals(3, service.impBatching);
        assertEquals(50, service.tagStoreLimit);
    }

    @Test
    public void deviceInfoKeepsTheUserAgentAndTheAdIdWhenAllowed() throws Exception {
        launch(new Intent());
        // A launch stores a user agent but no ad id.
        assertTrue(prefs.getString("SHARED_USERAGENT", "").length() > 0);
        assertNull(prefs.getString("SHARED_ADID", null));

        // The test expects the ad id to need both an installed com.google.android.gms package with
        // this version code and SHARED_ATTRIBUTIONS_ENABLED.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        services.setLongVersionCode(12451000);
        shadowOf(app.getPackageManager()).installPackage(services);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create();
        // Set after create but before start, so the start reads it.
        prefs.edit().putBoolean("SHARED_ATTRIBUTIONS_ENABLED", true).commit();
        activity.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(36, prefs.getString("SHARED_ADID", "").length());
    }

    @Test
    public void countryComesFromTheLocationAndIsSentWhenChanged() {
        // When a location arrives, the country is expected to come from the SIM's ISO code, ke
        // here.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("ke");
        GeoLocationService geo = Robolectric.setupService(GeoLocationService.class);
        LocationUpdateListener listener = new LocationUpdateListener(geo);
        // The first location stores the country and sends a device update. The looper is idled so
        // that posted work runs.
        listener.onLocationChanged(new Location("gps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ke", e_2.N(geo));
        assertTrue(sent("device/update", ""));

        service.sent.clear();
        // A second location with the same country must send nothing.
        listener.onLocationChanged(new Location("gps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("device/update", ""));
    }

    @Test
    public void inboxButtonOpensTheInboxAndItsLinksAct() {
        Activity host = launch(new Intent()).get();
        // c_2 is built with the handler, a weak reference to the host and 6. Its click must start
        // InboxActivity.
        new c_2(PushHandler.instance, new WeakReference<>(host), 6).onClick(null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());

        // The inbox is built from that intent, and its page client is then fed inbox URLs by hand.
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, open).setup().get();
        WebViewClient page = shadowOf(inbox.b).getWebViewClient();
        // The subscription URL is consumed (the call returns true), and its status is saved and
        // sent to device/subscription.
        assertTrue(page.shouldOverrideUrlLoading(inbox.b, "inbox://subscription?status=unsubscribed"));
        assertEquals("unsubscribed", prefs.getString("SHARED_SUBSCRIPTION_STATUS", null));
        assertTrue(sent("device/subscription", "unsubscribed"));

        // a message without a link is reported opened and the page closes it itself
        page.shouldOverrideUrlLoading(inbox.b, "inbox://action?message=%7B%22id%22%3A%22i0%22%7D");
        assertTrue(sent("message/action", "\"id\":\"i0\",\"open\":1"));
        assertTrue(shadowOf(inbox.b).getLastLoadedUrl().contains("Inbox.close()"));
        assertFalse(inbox.isFinishing());

        // A message with a link and a button finishes the inbox. The open report and the link wait
        // for the next launch, after which e_2.u is null again.
        page.shouldOverrideUrlLoading(inbox.b, "inbox://action?message=%7B%22id%22%3A%22i1%22%7D&url=https%3A%2F%2Fexample.com%2Fi1&button=Read");
        assertTrue(inbox.isFinishing());
        launch(new Intent());
        assertTrue(sent("message/action", "\"button\":\"Read\",\"open\":1"));
        assertEquals("https://example.com/i1", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(e_2.u);

        // A separate inbox finishes when handed the close URL.
        InboxActivity other = Robolectric.buildActivity(InboxActivity.class).setup().get();
        shadowOf(other.b).getWebViewClient().shouldOverrideUrlLoading(other.b, "inbox://close");
        assertTrue(other.isFinishing());
    }

    @Test
    public void inboxInAppMessageWaitsForTheNextResumeWithTheDeviceId() {
        // The in-app link is expected to take this device id in place of its _id_ token.
        prefs.edit().putString("SHARED_DEVICE_ID", "dev-9").commit();
        launch(new Intent());
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // With um=inapp, the message and its u link are not shown in the inbox but kept for the
        // next resume.
        shadowOf(inbox.b).getWebViewClient().shouldOverrideUrlLoading(inbox.b,
                "inbox://action?message=%7B%22id%22%3A%22i2%22%7D&um=inapp&u=https%3A%2F%2Fin.app%2F_id_%3Fa%3D1%26url%3Dx");
        // The next launch shows the dialog with dev-9 inserted, clears pendingMessage and reports
        // delivery.
        launch(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(InAppMessageDialog.showing.message.inapp.startsWith("https://in.app/dev-9"));
        assertNull(PushHandler.instance.pendingMessage);
        assertTrue(sent("message/delivered", "i2"));
    }
}
