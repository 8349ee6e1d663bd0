/*
 * Robolectric tests that drive AuthRequest against a local MessagingBackend on port 8090 and check
 * what its callback reports. Every request is built by request(), which fixes the account and
 * domain and turns on stepUpSupported. The shared callback puts each success result or error into
 * the answers queue, and answer() takes them one at a time. Before each test, start() sets the
 * Infra context, clears storageHelper, installs AndroidKeyStoreStandIn, starts the backend and
 * passes null to storeUnAuthToken; stop() shuts the backend down. The tests cover guest tokens,
 * step-up sign-in with log upload, and the failure reasons set for expired users, expired codes
 * and answers without a token.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.connection.ConnectionStateMachineTest;
import app.messaging.AuthStateListener;
import app.messaging.LogUploader;
import chatauth.ChatAuthType;
import infra.Infra;
import infra.ResultCallback;
import logs.LogPreferences;
import messaging.standin.MessagingBackend;
import model.FailureReason;
import storage.PreferencesStore;

/** Authentication at the identity provider of the messaging stand-in, through ResponseHandler kind 0. */
@RunWith(RobolectricTestRunner.class)
public class AuthRequestTest {

    final Application app = RuntimeEnvironment.getApplication();
    final MessagingBackend backend = new MessagingBackend();
    /**
     * Holds at most four answers; add throws IllegalStateException once the queue is full, so each
     * test takes its answers as they arrive.
     */
    final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);
    final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            answers.add(result);
        }

        @Override
        public void onError(Throwable error) {
            answers.add(error);
        }
    };

    @Before
    public void start() throws Exception {
        Infra.instance.setContext(app);
        Infra.instance.storageHelper = null;
        keystore.AndroidKeyStoreStandIn.install();
        backend.start(8090);
        // Passes null as the guest token before each test, so every test starts from the same
        // stored state and no earlier token carries over.
        AuthRequest.storeUnAuthToken(request(ChatAuthType.UN_AUTH, null), null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    AuthRequest request(ChatAuthType type, String code) {
        AuthRequest request = new AuthRequest(app, "70312984", "127.0.0.1:8090", type, code, null, callback);
        // Set on every request built here, so all tests run with step-up support turned on.
        request.stepUpSupported = true;
        return request;
    }

    Object answer() throws InterruptedException {
        // poll gives null after ten seconds with no callback, so a request that never answers
        // fails an assertion instead of hanging the test.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void aNewGuestGetsAndKeepsATokenAndAnExpiredGuestIsToldApart() throws Exception {
        AuthRequest guest = request(ChatAuthType.UN_AUTH, null);
        guest.start();
        Object token = answer();
        assertEquals(token, guest.getUnAuthToken());
        assertEquals(2, backend.tokens.size());

        // Marks the token just issued as expired at the backend, so the next guest request is
        // refused; that refusal must set USER_EXPIRED and leave an empty stored token rather than
        // a generic failure.
        backend.expiredGuests.add((String) token);
        AuthRequest again = request(ChatAuthType.UN_AUTH, null);
        again.start();
        assertTrue(answer() instanceof Exception);
        assertEquals(FailureReason.USER_EXPIRED, again.failureReason);
        assertEquals("", again.getUnAuthToken());
    }

    @Test
    public void stepUpKeepsTheGuestTokenEncryptedThenSignsInAndUploadsTheLogs() throws Exception {
        backend.tokens.put("tok-g", "guest-1");
        backend.authCodes.put("consumer-7", "code-7");
        AuthRequest signIn = request(ChatAuthType.AUTH, "code-7");
        // Stores "tok-g", which the backend maps to guest-1, as the guest token before the AUTH
        // request, so the sign-in runs from an existing guest session.
        AuthRequest.storeUnAuthToken(signIn, "tok-g");
        LogPreferences logs = new LogPreferences();
        logs.initPreferences(app);
        logs.addLog("chat opened", "70312984");
        // The listener wraps a LogUploader for the same account and domain; after sign-in it is
        // expected to send the "chat opened" entry to the backend's events and empty
        // LogPreferences.
        signIn.stateListener = new AuthStateListener(new LogUploader(logs, "70312984", "127.0.0.1:8090"));
        signIn.start();
        Object token = answer();
        assertEquals("consumer-7", backend.tokens.get(token));
        PreferencesStore store = PreferencesStore.Companion.getInstance(app);
        String kept = store.preferences.getString(store.keyFor("lp_token", "70312984"), null);
        // The kept value must be longer than ten characters and must not start with "tok-", so the
        // plain backend token is never what sits in preferences.
        assertTrue(kept.length() > 10 && !kept.startsWith("tok-"));
        // The upload runs after the callback has fired, so this polls until the local log list is
        // empty and the backend holds events for the account.
        ConnectionStateMachineTest.await(() -> logs.getLogs().isEmpty() && backend.events.containsKey("70312984"));
        assertEquals("chat opened", backend.events.get("70312984").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void anExpiredAuthCodeAsksForANewOneAndAnAnswerWithoutTokenIsAClientFailure() throws Exception {
        backend.expiredCodes.add("code-old");
        AuthRequest signIn = request(ChatAuthType.AUTH, "code-old");
        signIn.start();
        assertTrue(answer() instanceof Exception);
        assertEquals(FailureReason.TOKEN_EXPIRED, signIn.failureReason);

        AuthRequest guest = request(ChatAuthType.UN_AUTH, null);
        // Feeds a kind-0 ResponseHandler a body with only a "jwt" field, with no network involved;
        // a body with no token must end in an error and set CLIENT on the guest request.
        new ResponseHandler(guest, ChatAuthType.AUTH, guest.buildRequest(ChatAuthType.AUTH), 0).onSuccess("{\"jwt\":\"x\"}");
        assertTrue(answer() instanceof Exception);
        assertEquals(FailureReason.CLIENT, guest.failureReason);
    }
}
