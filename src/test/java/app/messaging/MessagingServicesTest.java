/*
 * Tests monitoring, dialog closing and typing against a local backend on port 8090, started before
 * and stopped after each test. Monitoring and closing run asynchronously, so tests poll with
 * ConnectionStateMachineTest.await until the backend maps, preferences or ShadowLog lines show the
 * result. The static monitoring session is reset in setup so that a session left by one test
 * cannot satisfy another test's wait.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.connection.ConnectionParams;
import app.connection.ConnectionStateMachineTest;
import app.network.ResponseHandler;
import events.NotificationEvent;
import eventtypes.EventType;
import handlers.MessagingEventNotificationHandler;
import infra.Infra;
import messaging.MessagingController;
import messaging.standin.MessagingBackend;
import model.ChatState;
import notifications.EventItem;
import notifications.EventList;
import prefs.Preferences;
import store.DialogsStore;

/** Monitoring, dialog closing and typing events against the messaging stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServicesTest {

    final Application app = RuntimeEnvironment.getApplication();
    final MessagingBackend backend = new MessagingBackend();

    @Before
    public void start() throws Exception {
        // Infra needs the application context before monitoring or preferences can be used.
        Infra.instance.setContext(app);
        // Clears the session that the assertions and waits look for.
        v5.Logger2.monitoringState.session = null;
        backend.start(8090);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void monitoringRetriesWhileTheAccountLoadsThenKeepsTheSessionAndFetchesTheEngagement() throws Exception {
        backend.accounts.put("70312984", JsonParser.parseString("{\"loadAfter\":1,\"engagements\":[{\"campaignId\":\"c1\","
                + "\"engagementId\":\"e1\",\"engagementRevision\":\"2\",\"connectorId\":\"k9\"}]}").getAsJsonObject());
        // The first attempt finds the account still loading and is retried until the account
        // answers.
        v5.Logger2.getEngagement(app, null, null, new m3.EngagementCallback());
        ConnectionStateMachineTest.await(() -> v5.Logger2.monitoringState.session != null);
        assertEquals("v-1", v5.Logger2.monitoringState.session.visitorId);
        // Visitor id v-1 and connector k9 are stored per account, and joining them checks both
        // keys in one assertion.
        assertEquals("v-1k9", Preferences.getInstance().getString("visitorIdKey", "70312984", null)
                + Preferences.getInstance().getString("connectorIdKey", "70312984", null));
        // The engagement request follows the stored session, so its success is only visible in the
        // log.
        ConnectionStateMachineTest.await(() -> ShadowLog.getLogsForTag("ACCDNRequest").stream().anyMatch(l -> l.msg.equals("engagement received")));
    }

    @Test
    public void monitoringGivesUpAfterFiveRetries() throws Exception {
        backend.accounts.put("70312984", JsonParser.parseString("{\"loadAfter\":9}").getAsJsonObject());
        v5.Logger2.getEngagement(app, null, null, new m3.EngagementCallback());
        ConnectionStateMachineTest.await(() -> ShadowLog.getLogsForTag("BaseMonitoringRequest").stream()
                .anyMatch(l -> l.msg.startsWith("REQUEST_ERROR")));
        // The count falls from 9 to 3, six requests in all: the first plus five retries, after
        // which monitoring stops.
        assertEquals(3, backend.accounts.get("70312984").get("loadAfter").getAsInt());
    }

    @Test
    public void aSessionWithoutEngagementsOrWithNoneListedIsAMissingParameter() throws Exception {
        for (String account : new String[] {"{}", "{\"engagements\":[]}"}) {
            // Clears logs so the previous loop pass's PARAMETER_MISSING line cannot end this wait
            // early.
            ShadowLog.clear();
            backend.accounts.put("70312984", JsonParser.parseString(account).getAsJsonObject());
            v5.Logger2.getEngagement(app, "home", null, new m3.EngagementCallback());
            ConnectionStateMachineTest.await(() -> ShadowLog.getLogsForTag("BaseMonitoringRequest").stream()
                    .anyMatch(l -> l.msg.startsWith("PARAMETER_MISSING")));
            // Neither a missing engagements field nor an empty list creates a session.
            assertNull(account, v5.Logger2.monitoringState.session);
        }
    }

    @Test
    public void closingADialogTheServerDoesNotKnowClosesItsWholeConversation() throws Exception {
        MessagingController controller = new MessagingController();
        controller.dialogs = new DialogsStore(controller);
        controller.connection = new ConnectionParams("70312984");
        // Points the asynchronous messaging domain at the local backend.
        controller.connection.domains.put("asyncMessagingEnt", "127.0.0.1:8090");
        List<Object> done = new ArrayList<>();
        backend.dialogs.put("d-9", "conv-2");
        // The controller's store does not know d-9, yet closing it still empties the server and
        // calls back once, updating lastSync.
        controller.closeDialog("d-9", done::add);
        ConnectionStateMachineTest.await(() -> done.size() == 1 && controller.lastSync > 0);
        assertTrue(backend.dialogs.isEmpty());

        // Locally d-2 belongs to conv-1, but the server lists only d-1 and d-3 there; closing d-2
        // closes every server dialog of conv-1.
        controller.dialogs.conversationIds.put("d-2", "conv-1");
        backend.dialogs.put("d-1", "conv-1");
        backend.dialogs.put("d-3", "conv-1");
        controller.closeDialog("d-2", done::add);
        ConnectionStateMachineTest.await(() -> done.size() == 2 && backend.dialogs.isEmpty());
    }

    @Test
    public void agentTypingFollowsChatStatesButNotTheVisitorsOwn() {
        MessagingController controller = new MessagingController();
        List<Boolean> typing = new ArrayList<>();
        controller.typingListener = typing::add;
        EventList events = new EventList();
        events.items.add(new EventItem("agent-1", EventType.CHAT_STATE_EVENT, ChatState.COMPOSING));
        events.items.add(new EventItem("me", EventType.CHAT_STATE_EVENT, ChatState.COMPOSING));
        events.items.add(new EventItem("agent-1", null, null));
        events.items.add(new EventItem("agent-1", EventType.ACCEPT_STATUS_EVENT, null));
        new ResponseHandler(new MessagingEventNotificationHandler(controller), events, "d-1", 2).onSuccess(new NotificationEvent("me"));
        // Only two events change typing: agent-1 composing gives true and a later agent-1 event
        // gives false, while the visitor's own "me" event is skipped.
        assertEquals(List.of(true, false), typing);
        // Runs pending main-thread work so the queued broadcasts are sent before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // One agent_typing broadcast per listener change gives two.
        assertEquals(2, shadowOf(app).getBroadcastIntents().stream().filter(i -> "agent_typing".equals(i.getAction())).count());
    }
}
