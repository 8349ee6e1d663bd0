/*
 * Drives MultiTaskCallback, built from a wrapped object and an integer, through tasks that fetch
 * tag answers, connectors, configuration, service domains, site settings, field updates and
 * messages. It also covers the enter-message bar, the dialog title, the availability toasts and
 * iteration over children, lists and arrays. Each task's listener is a Heard, which records every
 * success or error as one line so that a whole call sequence can be compared in one assert.
 * start() sets the shared Infra context and SDK version, then builds ConnectionParams from a
 * ParamsCache with the brand id every test uses. The tests then check what the callbacks wrote
 * into those params, Preferences and the Infra clients.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;
import com.evtario.sportpesa.casino.tz.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.connection.ConnectionParams;
import controllers.Controller;
import errors.ErrorCode;
import fragments.ConversationFragment;
import infra.Infra;
import lptag.LptagResponse;
import messaging.MessagingController;
import messaging.RequestType;
import network.ConnectError;
import network.ErrorDetails;
import prefs.Preferences;
import services.ServiceProvider;
import status.DialogStatus;

/** Each kind of MultiTaskCallback, through the tasks and the enter-message bar it serves. */
@RunWith(RobolectricTestRunner.class)
public class MultiTaskCallbackTest {

    /** What a task's listener heard: "success" or the error's details. */
    static final class Heard implements TaskListener, EmptyStateListener {
        /**
         * Entries stay in call order, and the tests compare the whole list, so one extra or
         * missing callback fails them.
         */
        final List<String> heard = new ArrayList<>();

        @Override public void onSuccess() { heard.add("success"); }
        @Override public void onError(ErrorCode code, Exception e) { heard.add(code.name()); }
        /**
         * Records nothing, so it never appears in the expected lists.
         */
        @Override public void setFullFlowRequired(boolean fullFlowRequired) { }
        @Override public void onErrorDetails(ConnectError code, ErrorDetails details, Exception e) { heard.add(details.message); }
        @Override public void onTaskSuccess() { heard.add("success"); }
        /**
         * Writes the request type, a space and the error's message, the form the expected "… task,
         * …" strings follow.
         */
        @Override public void onTaskFailed(RequestType type, Throwable error) { heard.add(type + " " + error.getMessage()); }
    }

    final Context app = RuntimeEnvironment.getApplication();
    final Heard heard = new Heard();
    final ServiceProvider.ParamsCache cache = new ServiceProvider.ParamsCache();
    ConnectionParams params;

    @Before
    public void start() {
        Infra.instance.setContext(app);
        // The SDK version that server minimums are compared against. "5.19.0" and "5.1.0" are
        // lower and pass; "6.1.0" and "7.0.0" are higher and are reported as INVALID_SDK_VERSION.
        Infra.instance.sdkVersion = "5.20.0";
        cache.brandId = "70312984";
        // params is read only after brandId is set on the cache, and later asserts read the fields
        // the callbacks write into it.
        params = cache.get();
    }

    <T extends BaseTask> T listened(T task) {
        // Points the task's listener at the shared recorder and returns the same task, so it can
        // wrap a constructor call.
        task.taskListener = heard;
        return task;
    }

    @Test
    public void dialogTitleTakesTheTitleStyleAndPaddingWithNoneAtTheBottom() {
        TextView title = MultiTaskCallback.createDialogTitle(app, R.string.lp_mic_tooltip_long_press);
        int padding = app.getResources().getDimensionPixelSize(R.dimen.lp_alert_dialog_padding);
        assertEquals("Press and hold to record a voice message", title.getText().toString());
        // The dialog padding dimension is on the left, top and right, and the bottom is zero.
        assertEquals(Arrays.asList(padding, padding, padding, 0),
                Arrays.asList(title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom()));
        // A 20 sp text size, so in pixels it is 20 times the scaled density.
        assertEquals(20 * app.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
    }

    @Test
    public void availabilityToastsTellNoNetworkThenActionNotAvailable() {
        MessagingController controller = new MessagingController();
        controller.conversations = new store.ConversationsStore(controller);
        // A one-element array lets the anonymous Controller read a flag that the test flips later.
        boolean[] connected = {false};
        controller.connectionState = new Controller(controller) {
            @Override
            public boolean isConnected(String brandId) {
                return connected[0];
            }
        };
        MultiTaskCallback callback = new MultiTaskCallback(controller, 0);
        // Offline, the check returns true and shows the no-network toast.
        assertTrue(callback.checkAvailability("70312984", app));
        assertEquals(app.getString(R.string.lp_no_network_toast_message), ShadowToast.getTextOfLatestToast());
        connected[0] = true;
        // Connected, but the conversation is PENDING, so the check still returns true, this time
        // with the action-not-available toast.
        controller.conversations.addConversation("c1", "d1", DialogStatus.PENDING, 1);
        assertTrue(callback.checkAvailability("70312984", app));
        assertEquals(app.getString(R.string.lp_no_action_not_available_toast_message), ShadowToast.getTextOfLatestToast());
        // Adding the same ids again as OPEN makes the check return false with no toast. The reset
        // ensures the null check is not fooled by the earlier toast.
        controller.conversations.addConversation("c1", "d1", DialogStatus.OPEN, 1);
        ShadowToast.reset();
        assertFalse(callback.checkAvailability("70312984", app));
        assertNull(ShadowToast.getLatestToast());

        // Types 3, 1 and 2 each show their own message, and type 0 shows nothing, as the reset
        // before it proves.
        callback.showToastForType(app, 3);
        assertEquals(app.getString(R.string.lp_action_not_available_in_dialog_type_toast_message), ShadowToast.getTextOfLatestToast());
        callback.showToastForType(app, 1);
        assertEquals(app.getString(R.string.lp_no_network_toast_message), ShadowToast.getTextOfLatestToast());
        callback.showToastForType(app, 2);
        assertEquals(app.getString(R.string.lp_no_action_not_available_toast_message), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        callback.showToastForType(app, 0);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theConversationsBarIsComposeReadyOnceAndItsMicTellsToHoldForThreeSeconds() {
        MessagingController controller = new MessagingController();
        controller.messages = new store.MessagesStore(controller);
        controller.conversations = new store.ConversationsStore(controller);
        controller.dialogs = new store.DialogsStore(controller);
        controller.users = new store.UsersStore();
        // The static instance is set only around commitNow, while the fragment is created, and
        // cleared straight after so that later tests don't see this controller.
        MessagingController.instance = controller;
        core.AppRoot.getInstance().session = null;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationFragment fragment = new ConversationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MessagingController.instance = null;
        AmsEnterMessage bar = fragment.requireView().findViewById(R.id.lpui_enter_message);
        assertEquals(4, bar.state);
        assertEquals("Type a message", bar.textField.getHint().toString());
        // A callback for another id leaves the hint as it was.
        new MultiTaskCallback(bar, 0).onComposeReady("other");
        assertEquals("Type a message", bar.textField.getHint().toString());

        // With the text field empty, a mic click shows the hold-to-record tooltip. Idling the main
        // looper for three seconds runs the delayed dismissal.
        bar.micButton.performClick();
        PopupWindow tooltip = bar.micTooltip.popup;
        assertTrue(tooltip.isShowing());
        assertEquals("Press and hold to record a voice message", ((TextView) tooltip.getContentView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tooltip.isShowing());

        // Once there is text, the mic click opens no tooltip at all.
        bar.textField.setText("Hi");
        bar.micButton.performClick();
        assertNull(bar.micTooltip.popup);
    }

    @Test
    public void tagAnswersAreStoredRetriedUntilMaxRetriesAndFailuresTellCertificateFromCsds() throws Exception {
        CsatHostListener task = listened(new CsatHostListener(cache));
        int[] asked = {0};
        // Counts how often the retry timer re-runs the task.
        task.pendingTask = () -> asked[0]++;
        MultiTaskCallback callback = new MultiTaskCallback(task, 0);
        // maxRetries 1 and retryTimeout 2000. The first onSuccess schedules one re-run 2000 ms
        // later: at 1999 ms nothing has run, and one more millisecond runs it.
        LptagResponse later = new LptagResponse(new JSONObject("{\"maxRetries\":1,\"retryTimeout\":2000}"));
        callback.onSuccess(later);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(0, asked[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, asked[0]);
        // The first retrying answer told the listener nothing. With its one retry spent, this
        // second answer is passed on as success, as are the autoMessages answer and null, giving
        // the three entries.
        callback.onSuccess(later);
        callback.onSuccess(new LptagResponse(new JSONObject("{\"autoMessages\":true}")));
        callback.onSuccess(null);
        assertEquals(Arrays.asList("success", "success", "success"), heard.heard);
        // autoMessages true goes both into params and into the brand's Preferences entry.
        assertTrue(params.autoMessagesEnabled);
        assertTrue(Preferences.getInstance().getBoolean("auto_messages_enabled_key", "70312984", false));

        heard.heard.clear();
        // A peer-verification failure is reported as INVALID_CERTIFICATE, and any other exception
        // as a CSDS error, each with its message.
        callback.onError(new SSLPeerUnverifiedException("pin"));
        callback.onError(new Exception("down"));
        assertEquals(Arrays.asList("INVALID_CERTIFICATE task, INVALID_CERTIFICATE: pin", "CSDS task, CSDS: down"), heard.heard);
    }

    @Test
    public void connectorsAreKeptAndAnUnreadableAnswerIsAnErrorOnly() {
        ConnectorsFetcherTask task = listened(new ConnectorsFetcherTask());
        MultiTaskCallback callback = new MultiTaskCallback(task, 1);
        // Each entry's id is collected in order.
        callback.onSuccess("[{\"id\":\"k1\"},{\"id\":\"k2\"}]");
        assertEquals(Arrays.asList("k1", "k2"), task.connectors);
        // An entry with no id fails while parsing. The JSON error's message reaches the listener
        // as a CONNECTORS failure, and no success is reported for that answer.
        callback.onSuccess("[{}]");
        callback.onError(new Exception("down"));
        assertEquals(Arrays.asList("success", "CONNECTORS task, CONNECTORS: No value for id",
                "CONNECTORS task, CONNECTORS: down"), heard.heard);
    }

    @Test
    public void configurationChecksTheSdkVersionAndKeepsTheServersVersion() {
        ConfigurationFetcherTask task = listened(new ConfigurationFetcherTask(cache, "70312984"));
        MultiTaskCallback callback = new MultiTaskCallback(task, 2);
        // 5.19.0 is below the SDK version set in start(), so the answer is kept as the
        // configuration and reported as success.
        callback.onSuccess("{\"android_SDK_min_version\":\"5.19.0\"}");
        assertEquals("5.19.0", task.configuration.optString("android_SDK_min_version"));
        callback.onSuccess("{\"android_SDK_min_version\":\"6.1.0\"}");
        // An answer with no minimum version counts as success. The expected list shows that a
        // plain failure is heard as success too, while a certificate failure is heard as
        // INVALID_CERTIFICATE.
        callback.onSuccess("{}");
        callback.onError(new Exception("down"));
        callback.onError(new SSLPeerUnverifiedException("pin"));
        assertEquals(Arrays.asList("success",
                "VERSION task, INVALID_SDK_VERSION: Current SDK version is smaller than the one from the server (6.1.0). SDK will not connect. Please upgrade SDK. ",
                "success", "success", "INVALID_CERTIFICATE task, INVALID_CERTIFICATE: pin"), heard.heard);
        // leCdnVersion holds the last server version seen, 6.1.0, even though that answer failed
        // the check. It is also stored in Preferences under the brand.
        assertEquals("6.1.0", params.leCdnVersion);
        assertEquals("6.1.0", Preferences.getInstance().getString("le_cdn_version_key", "70312984", null));
    }

    @Test
    public void changedServiceDomainsAreAnErrorAndReconfigureTheLogAndEventClients() {
        CsdsTask task = listened(new CsdsTask(cache, "70312984"));
        MultiTaskCallback callback = new MultiTaskCallback(task, 3);
        Infra.instance.getEventManager().token = "tok-1";
        Infra.instance.getEventManager().brandId = "70312984";
        HashMap<String, String> domains = new HashMap<>();
        domains.put("loggos", "logs.example");
        domains.put("eventManager", "events.example");
        // The first answer differs from what params held, so the listener hears "New CSDS values
        // were set." as an error. The identical second answer is a plain success.
        callback.onSuccess(domains);
        callback.onSuccess(domains);
        callback.onError(new Exception("down"));
        assertEquals(Arrays.asList("CSDS task, CSDS: New CSDS values were set.", "success", "CSDS task, CSDS: down"), heard.heard);
        // The new domains reach params, the log client and the event manager.
        assertEquals("logs.example", params.loggosDomain);
        assertEquals("logs.example", Infra.instance.getLoggosClient().domain);
        assertEquals("events.example", Infra.instance.getEventManager().domain);
        assertEquals("70312984", Infra.instance.getEventManager().brandId);
    }

    @Test
    public void siteSettingsAreStoredAndTheirSdkVersionChecked() {
        SiteSettingsFetcherTask task = listened(new SiteSettingsFetcherTask(cache, "70312984"));
        MultiTaskCallback callback = new MultiTaskCallback(task, 4);
        callback.onSuccess("[{\"id\":\"messaging.file.sharing.enabled\",\"propertyValue\":{\"value\":\"FALSE\"}},"
                + "{\"id\":\"messaging.android.sdk.analytics.enabled\",\"propertyValue\":{\"value\":\"false\"}},"
                + "{\"id\":\"messaging.sdk.event.manager.domain\",\"propertyValue\":{\"value\":\"events.example\"}},"
                + "{\"id\":\"messaging.consumer.unmasked.conversation.after.closed.minutes\",\"propertyValue\":{\"value\":15}},"
                + "{\"id\":\"messaging.android.sdk.min.version\",\"propertyValue\":{\"value\":\"5.1.0\"}}]");
        Preferences preferences = Preferences.getInstance();
        // "FALSE" in capitals is still read as false.
        assertFalse(preferences.getBoolean("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences", true));
        assertEquals("events.example", preferences.getString("site_settings_event_manager_domain_preference_key", "appLevelPreferences", null));
        // The masking minutes are stored as an int under a prefixed key, read here straight from
        // the underlying shared preferences.
        assertEquals(15, preferences.preferences.getInt("appLevelPreferences.SITE_SETTING_DATA_MASKING_PREFERENCE_KEY", 0));
        assertFalse(Infra.instance.getAnalytics().enabled);
        // The minimum version is kept into acCdnVersion. 5.1.0 is below the SDK, so this answer
        // counts as success.
        assertEquals("5.1.0", params.acCdnVersion);

        callback.onSuccess("[{\"id\":\"messaging.android.sdk.min.version\",\"propertyValue\":{\"value\":\"7.0.0\"}}]");
        callback.onSuccess("not a list");
        // Neither of the two answers above carries the file-sharing entry, and afterwards the
        // stored flag reads true, against a fallback of false.
        assertTrue(preferences.getBoolean("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences", false));
        assertEquals(Arrays.asList("success",
                "VERSION task, INVALID_SDK_VERSION: Current SDK version is smaller than the one from the server (7.0.0). SDK will not connect. Please upgrade SDK. ",
                "success"), heard.heard);
        // Infra is shared, so analytics is switched back on for the tests that follow.
        Infra.instance.getAnalytics().enabled = true;
    }

    @Test
    public void aFieldUpdateEndsItsProgressAndAKnownErrorCountsAsDone() {
        MessagingController controller = new MessagingController();
        controller.accountsController = new Controller("app", "5.20.0");
        controller.accountsController.params.put("70312984", params);
        List<String> handled = new ArrayList<>();
        controller.failureHandler = (brandId, error) -> handled.add(brandId + " " + error.getMessage());
        UpdateConversationFieldTask task = new UpdateConversationFieldTask(controller, "70312984", "Field  already SET");
        // This task reports through its callback field rather than taskListener.
        task.callback = heard;
        MultiTaskCallback callback = new MultiTaskCallback(task, 5);
        controller.accountsController.getAccount("70312984").setFieldUpdateInProgress(true);
        // An error reading " field already set" clears the in-progress flag and goes to the
        // controller's failureHandler with the brand id. The listener hears it as success.
        callback.onError(new Exception(" field already set"));
        assertFalse(controller.accountsController.getAccount("70312984").fieldUpdateInProgress);
        // Any other message, the empty one included, is reported as an UPDATE_CONVERSATION_FIELD
        // failure, while handleResponse reports success.
        callback.onError(new Exception("forbidden"));
        callback.onError(new Exception(""));
        callback.handleResponse("{\"ok\":1}");
        assertEquals(Arrays.asList("70312984  field already set"), handled);
        assertEquals(Arrays.asList("success", "UPDATE_CONVERSATION_FIELD forbidden", "UPDATE_CONVERSATION_FIELD ", "success"), heard.heard);
    }

    @Test
    public void queriedMessagesTellTheListenerIfThereIsOne() {
        QueryMessagesTask task = new QueryMessagesTask();
        MultiTaskCallback callback = new MultiTaskCallback(task, 6);
        // With no listener yet, this success goes unheard. After one is set, the success is heard,
        // and the error is heard with a fixed text rather than the exception's message.
        callback.onSuccess(new model.MessagesResponse());
        task.listener = heard;
        callback.onSuccess(new model.MessagesResponse());
        callback.onError(new Exception("down"));
        assertEquals(Arrays.asList("success", "QUERY_MESSAGES unexpected QueryMessages"), heard.heard);
    }

    @Test
    public void sequencesOfChildViewsIterablesAndArrays() {
        LinearLayout group = new LinearLayout(app);
        TextView first = new TextView(app);
        TextView second = new TextView(app);
        group.addView(first);
        group.addView(second);
        // Wrapping a ViewGroup iterates its children in order, then reports none left.
        Iterator children = new MultiTaskCallback(group, 0).iterator();
        assertEquals(first, children.next());
        assertEquals(second, children.next());
        assertFalse(children.hasNext());
        // A list and an array are iterated in the same way.
        assertEquals("a", new MultiTaskCallback(Arrays.asList("a"), 1).iterator().next());
        Iterator items = new MultiTaskCallback(new Object[] {"x", "y"}, 2).iterator();
        items.next();
        assertEquals("y", items.next());
    }
}
