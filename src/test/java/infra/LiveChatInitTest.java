package infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import app.crypto.DbEncryptionService;
import chatinit.ChatInitCallback;
import hooks.HookRegistry;
import initdata.InitData;
import initialization.BaseInitProcess;
import j2.InitProperties;
import k8.MonitoringParams;
import keystore.AndroidKeyStoreStandIn;
import lc.LiveChat;
import messaging.MessagingController;
import prefs.Preferences;
import process.ProcessHandle;
import push.PushPreferences;

/** The live chat's start into the SDK's init (InitTask), through the infra state machine. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatInitTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds outcomes in order, "succeeded" or "failed: " with the exception's message, so each
     * test checks them all with a single string compare.
     */
    final List<String> results = new ArrayList<>();

    final ChatInitCallback callback = new ChatInitCallback() {
        @Override
        public void openLiveChat() {
            results.add("succeeded");
        }

        @Override
        public void showNetworkError(Exception exception) {
            results.add("failed: " + exception.getMessage());
        }
    };

    @Before
    public void freshMachine() {
        // Installed before any step that reads or deletes key store entries.
        AndroidKeyStoreStandIn.install();
        // Infra.instance lives across tests, so its state is set back to idle and storageHelper to
        // null; the first test then checks that init sets it again.
        Infra.instance.storageHelper = null;
        Infra.instance.stateMachine.currentState = Infra.instance.stateMachine.idleState;
        Infra.instance.setContext(app);
        Preferences.getInstance().preferences.edit().clear().commit();
        ShadowLog.clear();
    }

    /**
     * Waits until results grows past its size just after the call, checking up to 200 times at 10
     * ms while idling the main looper, so about 2 s at most.
     */
    void start(String brandId) throws InterruptedException {
        LiveChat.initialize(app, new InitProperties(brandId, app.getPackageName(), new MonitoringParams("install-7"), callback));
        int before = results.size();
        for (int i = 0; i < 200 && results.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    MessagingController controller() {
        return HookRegistry.getInstance().hooks.messagingHook.controller;
    }

    boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(line -> line.msg.contains(text));
    }

    @Test
    public void theStartRunsBothInitStepsAndReportsInitSucceeded() throws Exception {
        start("70312984");
        assertEquals("[succeeded]", results.toString());
        assertTrue(Infra.instance.isStateMachineActive());
        // Infra step: version kept, monitor, consumer and its listener, push preferences.
        assertEquals(LiveChat.SDK_VERSION, Infra.instance.sdkVersion);
        assertEquals(LiveChat.SDK_VERSION, Preferences.getInstance().getString("SDK_VERSION", "", null));
        assertNotNull(Infra.instance.networkMonitor);
        assertEquals("install-7", Infra.instance.consumersManager.consumerId);
        // The consumer manager's first listener uses the same event store that Infra hands out.
        assertSame(Infra.instance.getEventStore(), Infra.instance.consumersManager.listeners.get(0).eventStore);
        assertNotNull(PushPreferences.sharedPreferences);
        assertNotNull(Infra.instance.storageHelper);
        // Messaging step: the controller with its stores and settings, hooked.
        MessagingController controller = controller();
        assertEquals("70312984", controller.brandId);
        assertEquals(app.getPackageName(), controller.accountsController.appId);
        assertNotNull(controller.users);
        assertTrue(controller.structuredContentEnabled);
        assertFalse(controller.uploadPhotoUsingService);
        assertEquals(20, controller.maxStoredImages);
        assertTrue(controller.connectionController.connectionReceiver.registered);
        assertEquals("70312984", LiveChat.properties.brandId);

        // Once initialised, a second start only reports success.
        start("70312984");
        assertEquals("[succeeded, succeeded]", results.toString());
        assertSame(controller, controller());
    }

    @Test
    public void aMissingBrandIdReportsInitFailedAndAStartAfterItRetries() throws Exception {
        start(null);
        assertEquals("[failed: The live chat needs a brand id and an app id]", results.toString());
        // After a failed start the machine is no longer active, so a later start runs the whole
        // init again.
        assertFalse(Infra.instance.isStateMachineActive());
        start("70312984");
        assertEquals("succeeded", results.get(1));
    }

    @Test
    public void theInfraStepNeedsAVersionGivenOrStored() {
        BaseInitProcess end = new BaseInitProcess() {
            @Override
            public ProcessHandle getProcessHandle() {
                return new ProcessHandle("end");
            }

            @Override
            public void init() {
                results.add("delegate");
            }
        };
        try {
            // With no version in the InitData and none stored, init throws before it reaches the
            // delegate.
            new InitTask(Infra.instance, app, new InitData(null, null), end).init();
        } catch (IllegalStateException expected) {
            results.add(expected.getMessage());
        }
        Preferences.getInstance().putString("SDK_VERSION", "", "5.20.1");
        // With null data, the version is taken from preferences, 5.20.1, and the delegate's init
        // runs once.
        new InitTask(Infra.instance, app, null, end).init();
        assertEquals("[must have a value for sdk-version!, delegate]", results.toString());
        assertEquals("5.20.1", Infra.instance.sdkVersion);
        // InitTask passes on the delegate's process handle.
        assertEquals("end", new InitTask(Infra.instance, app, null, end).getProcessHandle().name);
    }

    @Test
    public void anOlderStoredVersionCleansTheBrandUpANewerOneDoesNot() throws Exception {
        // Only 5.17.3 is cleaned. 10.0.0 being kept shows that the parts are compared as numbers,
        // since as text "10" sorts before "5"; 5.18 with two parts is kept like 5.18.1.
        String[][] cases = {{"5.17.3", "cleaned"}, {"6.0.0", "kept"}, {"10.0.0", "kept"}, {"5.18.1", "kept"}, {"5.18", "kept"}};
        for (String[] c : cases) {
            // Each case starts again from idle, with the brand's stored value and the key alias
            // put back, so every case is judged alone.
            Infra.instance.stateMachine.currentState = Infra.instance.stateMachine.idleState;
            Preferences.getInstance().putString("SDK_VERSION", "", c[0]);
            Preferences.getInstance().putString("welcome", "70312984", "hello");
            AndroidKeyStoreStandIn.entries.put(DbEncryptionService.KEY_ALIAS, new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")));
            start("70312984");
            // Clean-up removes both the brand's preference and the database key alias, while keep
            // leaves both; the case's stored version is the failure message.
            assertEquals(c[0], c[1], Preferences.getInstance().contains("welcome", "70312984") ? "kept" : "cleaned");
            assertEquals(c[0], c[1], AndroidKeyStoreStandIn.entries.containsKey(DbEncryptionService.KEY_ALIAS) ? "kept" : "cleaned");
        }
    }

    @Test
    public void connectivityChangesAreBroadcastAndReachTheConnectionController() throws Exception {
        start("70312984");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> actions = new ArrayList<>();
        for (boolean up : new boolean[] {true, true, false}) {
            // Only the last State argument changes between rounds, and the controller's
            // networkAvailable follows it: true, true, false.
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            actions.add(String.valueOf(controller().connectionController.networkAvailable));
        }
        assertEquals("[true, true, false]", actions.toString());
        // A repeated state sends nothing: one connected, one disconnected.
        long sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.getAction().startsWith("CONNECTION_")).count();
        assertEquals(2, sent);
    }

    @Test
    public void theLocalReceiverRegistryDeliversOnlyWhileRegistered() {
        List<String> heard = new ArrayList<>();
        LocalReceiverRegistration registration = new LocalReceiverRegistration(
                new com.google.android.material.bottomappbar.b_2(26, null).b("PING"), (context, intent) -> heard.add(intent.getAction()));
        assertTrue(LocalReceiverRegistration.registeredReceivers.contains(registration.receiver));
        com.wdullaer.materialdatetimepicker.time.e_2.Z0("PING");
        com.wdullaer.materialdatetimepicker.time.e_2.Z0("PONG");
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering clears the registration's flag and removes its receiver from the shared
        // registeredReceivers.
        registration.unregister();
        com.wdullaer.materialdatetimepicker.time.e_2.Z0("PING");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[PING]", heard.toString());
        assertFalse(registration.registered);
        assertFalse(LocalReceiverRegistration.registeredReceivers.contains(registration.receiver));
    }

    @Test
    public void featureFlagsAreOnlyTheEnabledOnes() {
        // getInstance returns the same object every time, so features added here stay in the
        // shared instance.
        FeatureFlags flags = FeatureFlags.getInstance();
        assertSame(flags, FeatureFlags.getInstance());
        flags.enabledFeatures.add("Co-browse");
        flags.disabledFeatures.add("Markdown");
        // Only a name in enabledFeatures reports true; a name in disabledFeatures and null both
        // report false.
        assertTrue(flags.isEnabled("Co-browse"));
        assertFalse(flags.isEnabled("Markdown"));
        assertFalse(flags.isEnabled(null));
    }
}
