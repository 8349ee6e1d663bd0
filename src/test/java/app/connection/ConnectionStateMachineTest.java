/*
 * Drives ConnectionStateMachine through Controller against a local MessagingBackend on port 8090,
 * which serves the brand's account settings, tokens and push registrations. Each test starts a
 * connect and then uses await to idle the main looper until the machine reaches an expected state.
 * Posted app-state, disconnect and network events walk the machine through foreground, background
 * and service states, the back-off retry and reconnection. start registers the brand's account,
 * whose settings the first test reads back from Preferences, and stop shuts the server down.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import callbacks.IndexedHandler;
import controllers.Controller;
import events.AppStateEvent;
import events.DisconnectEvent;
import infra.Infra;
import messaging.MessagingController;
import messaging.standin.MessagingBackend;
import prefs.Preferences;

/** The brand's connection, opened from the conversation's controller against the messaging stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionStateMachineTest {

    final Application app = RuntimeEnvironment.getApplication();
    final MessagingBackend backend = new MessagingBackend();
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh Controller and machine.
     */
    final Controller controller = new Controller(new MessagingController());

    @Before
    public void start() throws Exception {
        Infra.instance.setContext(app);
        backend.start(8090);
        // The account carries an autoMessages taglet and the audio-sharing property, which the
        // first test expects to find saved in Preferences.
        backend.accounts.put("70312984", JsonParser.parseString("{\"taglets\":{\"autoMessages\":true},"
                + "\"properties\":[{\"id\":\"messaging.audio.sharing.enabled\",\"propertyValue\":{\"value\":\"true\"}}]}").getAsJsonObject());
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 seconds. The main looper is idled before
     * each check, so work posted by the machine runs between checks.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    @Test
    public void connectRunsTheFullFlowThenFollowsTheAppAndReconnectsWithTheShortFlow() throws Exception {
        controller.connect("70312984", "UN_AUTH", null);
        ConnectionStateMachine machine = controller.machine;
        // The first connect runs the full flow, and afterwards full_connection_flow_required_key
        // is expected to be false.
        await(() -> machine.currentState == machine.connectedForegroundState);
        ConnectionParams params = machine.connectionParams.getCache().get();
        assertEquals("127.0.0.1:8090", params.domains.get("idp"));
        assertTrue(Preferences.getInstance().getBoolean("auto_messages_enabled_key", "70312984", false));
        assertTrue(Preferences.getInstance().getBoolean("site_settings_voice_sharing_enabled_preference_key", "appLevelPreferences", false));
        String token = params.token;
        // Waits until the backend has a push registration for the issued token and the badge count
        // has come back.
        await(() -> backend.pushRegistrations.containsKey(token) && "{\"badge\":0}".equals(params.badge));
        assertFalse(Preferences.getInstance().getBoolean("full_connection_flow_required_key", "70312984", true));
        // Each step's time is logged from the step's own start (not from 0).
        int timed = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AmsConnectionAnalytics")) {
            // If a log message lacks the pattern, replaceAll leaves it unchanged and parseLong
            // throws, so every line under this tag must carry a task time.
            assertTrue(item.msg, Long.parseLong(item.msg.replaceAll(".*task time = (\\d+) millis", "$1")) < 60000);
            timed++;
        }
        assertTrue(timed > 0);

        // The flag pairs map to states as follows: (false,false) gives background, (false,true)
        // background service and (true,true) foreground service. moveTo(true) then returns to
        // plain foreground.
        machine.post(new AppStateEvent(false, false));
        await(() -> machine.currentState == machine.connectedBackgroundState);
        machine.post(new AppStateEvent(false, true));
        await(() -> machine.currentState == machine.connectedBackgroundServiceState);
        machine.post(new AppStateEvent(true, true));
        await(() -> machine.currentState == machine.connectedForegroundServiceState);
        controller.moveTo(true);
        await(() -> machine.currentState == machine.connectedForegroundState);

        machine.post(new DisconnectEvent());
        await(() -> machine.currentState == machine.disconnectedState);
        // Reconnecting after a disconnect must take the short flow. It keeps the same token and
        // asks the backend for no new one, so the backend's token count is unchanged.
        int tokens = backend.tokens.size();
        controller.connect("70312984", "UN_AUTH", null);
        await(() -> machine.currentState == machine.connectedForegroundState);
        assertEquals(token, params.token);
        assertEquals(tokens, backend.tokens.size());
    }

    @Test
    public void anUnknownBrandIsRetriedAfterTheBackOffThenReported() throws Exception {
        // With no accounts, the brand can't be resolved, so connecting fails and a retry is
        // scheduled.
        backend.accounts.clear();
        controller.connect("70312984", "UN_AUTH", null);
        ConnectionStateMachine machine = controller.machine;
        await(() -> machine.retry != null && machine.handler.eventHandler.hasCallbacks(machine.retry));
        assertEquals(machine.connectingState, machine.currentState);
        // The delay grows with the attempt number: 40 s for the first retry and 300 s by the
        // fourth.
        assertEquals(40000, machine.retryDelay(1));
        assertEquals(300000, machine.retryDelay(4));

        // Advancing 41 seconds of looper time runs the first retry, which fails again. The test
        // expects the machine to end disconnected and to broadcast
        // BROADCAST_CONNECTING_TO_SERVER_ERROR.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        await(() -> machine.currentState == machine.disconnectedState);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "BROADCAST_CONNECTING_TO_SERVER_ERROR".equals(i.getAction())));
    }

    @Test
    public void losingTheNetworkDisconnectsAndItsReturnConnects() throws Exception {
        controller.connect("70312984", "UN_AUTH", null);
        ConnectionStateMachine machine = controller.machine;
        await(() -> machine.currentState == machine.connectedForegroundState);
        // Losing and regaining the network reach the machine as connectivity broadcasts delivered
        // through IndexedHandler.
        new IndexedHandler(controller, 23).onIntentReceived(app, new Intent("CONNECTION_DISCONNECTED"));
        await(() -> machine.currentState == machine.disconnectedState);
        new IndexedHandler(controller, 23).onIntentReceived(app, new Intent("CONNECTION_CONNECTED"));
        await(() -> machine.currentState == machine.connectedForegroundState);
    }
}
