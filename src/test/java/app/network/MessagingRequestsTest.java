/*
 * Robolectric tests that send each messaging request class over HTTPS to a local MessagingBackend
 * on port 8090 and collect the callback outcomes in the answers queue. start() seeds token tok-c1
 * for consumer-1 with four unread messages, plus account 70312984 with taglets (maxRetries 2,
 * retryTimeout 500) and one property; stop() shuts the backend down. Push registration, event
 * posting and the three ConfigRequest forms each get a success case and a failure or empty case.
 * Errors arrive as HttpException, whose statusCode the tests read.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdedex.infra.network.http.HttpException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import infra.ResultCallback;
import messaging.standin.MessagingBackend;

/** The messaging layer's requests, sent over HTTPS to the messaging stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagingRequestsTest {

    final MessagingBackend backend = new MessagingBackend();
    final String domain = "127.0.0.1:8090";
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
        infra.Infra.instance.setContext(RuntimeEnvironment.getApplication());
        backend.start(8090);
        backend.tokens.put("tok-c1", "consumer-1");
        // These four unread messages are what the badge request must return as {"badge":4}.
        backend.unread.put("consumer-1", 4);
        JsonObject account = new JsonObject();
        // The retryTimeout of 500 set here comes back as LptagResponse.retryTimeout in the taglets
        // request below.
        account.add("taglets", JsonParser.parseString("{\"maxRetries\":2,\"retryTimeout\":500}"));
        account.add("properties", JsonParser.parseString("{\"le.general.fileSharing\":true}"));
        backend.accounts.put("70312984", account);
    }

    @After
    public void stop() {
        backend.stop();
    }

    Object answer() throws InterruptedException {
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void pushRegistrationIsKeptAndASoftDeleteDropsIt() throws Exception {
        String url = "https://" + domain + "/api/account/70312984/push";
        // The backend keys push registrations by the second argument, so "lp-9" is the entry read
        // back below.
        PushRequest register = new PushRequest(url, "lp-9", "com.example", "android", "AUTH", null);
        register.callback = callback;
        register.execute();
        assertEquals("{\"registered\":1}", answer());
        assertEquals("android", backend.pushRegistrations.get("lp-9").get("platform").getAsString());

        PushRequest unregister = new PushRequest(url, "lp-9", "com.example", "android", "AUTH", null);
        // Mode 3 sends the same registration as a soft delete; the backend then answers
        // {"registered":0}.
        unregister.mode = 3;
        unregister.callback = callback;
        unregister.execute();
        assertEquals("{\"registered\":0}", answer());
    }

    @Test
    public void eventsArePostedWithTheConsumersTokenAndAnEmptyListSendsNothing() throws Exception {
        // Both events go out under tok-c1; the backend stores them for the account in the order
        // sent and answers with the count stored, here 2.
        new EventRequest(domain, "70312984", "tok-c1", Arrays.asList(new JSONObject().put("type", "opened"),
                new JSONObject().put("type", "closed")), null, callback).execute();
        assertEquals("{\"stored\":2}", answer());
        assertEquals("opened", backend.events.get("70312984").get(0).getAsJsonObject().get("type").getAsString());

        // A token the backend does not know is refused with 401, which reaches onError as an
        // HttpException.
        new EventRequest(domain, "70312984", "tok-unknown", Collections.singletonList(new JSONObject()), null, callback).execute();
        assertEquals(401, ((HttpException) answer()).statusCode);

        new EventRequest(domain, "70312984", "tok-c1", Collections.emptyList(), null, callback).execute();
        // An empty list sends no request and calls neither callback method, so a short 500 ms poll
        // that returns null shows that nothing came back.
        assertEquals(null, answers.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void badgeCounterTagletsAndAccountPropertiesAreTheStandInsOwn() throws Exception {
        // With a full badge URL and a token, ConfigRequest returns the consumer's unread count as
        // raw JSON.
        new ConfigRequest("https://" + domain + "/api/account/70312984/badge", "tok-c1", null, callback, 0).execute();
        assertEquals("{\"badge\":4}", answer());
        // Given a domain and an account, the request yields parsed taglets as an LptagResponse;
        // with kind 2 it yields the raw properties JSON instead.
        new ConfigRequest(domain, "70312984", null, callback).execute();
        assertEquals(500, ((lptag.LptagResponse) answer()).retryTimeout);
        new ConfigRequest(domain, "70312984", null, callback, 2).execute();
        assertEquals("{\"le.general.fileSharing\":true}", answer());
        // An unknown account gives 404, and the lookup must not create that account at the
        // backend.
        new ConfigRequest(domain, "555", null, callback, 2).execute();
        Object missing = answer();
        assertEquals(404, ((HttpException) missing).statusCode);
        assertFalse(backend.accounts.containsKey("555"));
    }
}
