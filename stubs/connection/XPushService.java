// Stand-in for the push SDK's service (the part that talks to the push server), which no registry serves.
package connection;

import android.content.Context;
import android.util.Log;

import com.wdullaer.materialdatetimepicker.time.e_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues the SDK's requests and runs them in order. There is no push server here: each request
 * the SDK would send is kept in sent (endpoint and body) and written to the log.
 */
public final class XPushService {

    public static final String TAG = "XPushService";

    private static XPushService instance;

    public final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<>());

    public int tagBatching;
    public int impBatching;
    public Set publicKeys;
    public int tagStoreLimit;
    public int impStoreLimit;

    public static synchronized XPushService getInstance() {
        if (instance == null) {
            instance = new XPushService();
        }
        return instance;
    }

    /** Runs the queued requests, oldest first. */
    public void processQueue() {
        Runnable task;
        while ((task = taskQueue.poll()) != null) {
            task.run();
        }
    }

    /** Records one request to the push server. */
    public void send(String endpoint, JSONObject body) {
        JSONObject request = new JSONObject();
        try {
            request.put("endpoint", endpoint);
            request.put("body", body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sent.add(request);
        Log.d(TAG, request.toString());
    }

    /** An app event: its name and value. */
    public void sendEvent(String name, String value) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", name);
            body.put("value", value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("event/hit", body);
    }

    /** Tells the server who the device belongs to now. */
    public void updateDevice(Context context) {
        JSONObject body = new JSONObject();
        try {
            body.put("device_id", e_2.o0(context));
            body.put("user_id", e_2.C(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("device/update", body);
    }

    public void sendDelivered(Context context, String messageId) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", messageId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("message/delivered", body);
    }

    /** A message was opened or one of its buttons pressed. */
    public void sendAction(Context context, String messageId, String button, Integer open, Object payload) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", messageId);
            body.putOpt("button", button);
            body.putOpt("open", open);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("message/action", body);
    }

    /** Batching (1 = on) and store limits of tags and impressions, and the servers' keys. */
    public void configure(Context context, int tagBatching, int impBatching, Set publicKeys, int tagStoreLimit,
            int impStoreLimit) {
        this.tagBatching = tagBatching;
        this.impBatching = impBatching;
        this.publicKeys = publicKeys;
        this.tagStoreLimit = tagStoreLimit;
        this.impStoreLimit = impStoreLimit;
    }

    /** The user opened a message (from the inbox). */
    public void reportOpen(Context context, String messageId, String button, int open, String payload) {
        sendAction(context, messageId, button, open, payload);
    }

    /** Tells the server the subscription status the inbox page stored. */
    public void syncSubscription(Context context) {
        JSONObject body = new JSONObject();
        try {
            body.put("status", context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_SUBSCRIPTION_STATUS", null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("device/subscription", body);
    }
}
