/*
 * Persists app sessions as one JSON object in the gcmlib_pref preferences under SHARED_SESSIONS:
 * each key is a start second and each value a record string. initialize keeps the context weakly
 * and loads the map. It takes out the record of the running session (key sessionStart / 1000),
 * posts all the others as one session/hit request through XPushService, and then writes back only
 * the running one. storeSessions rewrites the whole stored map each time. In mode 2 it also
 * restarts sessionStart after saving.
 */
package session;

import android.content.Context;

import com.wdullaer.materialdatetimepicker.time.e_2;

import connection.XPushService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The app sessions waiting to be reported, keyed by start time (seconds), each a JSON record
 * {start, length, user_id[, user_tmp]}, kept in the push preferences.
 */
public final class AppInitializer {

    /**
     * Held weakly so this static field does not keep the context alive.
     */
    public static WeakReference<Context> contextRef;
    /** At most this many sessions are kept. */
    public static int maxSessions = 1000;
    /** Start of the current session (ms). */
    public static long sessionStart = System.currentTimeMillis();

    /**
     * Builds a new TreeMap on every call, so callers may change it, and keys iterate oldest first.
     */
    public static SortedMap<Long, String> loadSessions(WeakReference<Context> ref) {
        SortedMap<Long, String> sessions = new TreeMap<>();
        Context context = ref.get();
        if (!e_2.b(context)) {
            return sessions;
        }
        try {
            // A missing entry defaults to {}, which gives an empty map.
            JSONObject stored = new JSONObject(context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_SESSIONS", "{}"));
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                sessions.put(Long.parseLong(key), stored.getString(key));
            }
        } catch (JSONException e) {
            // a damaged store starts empty
        }
        return sessions;
    }

    /** Sends the stored sessions that have ended (all but the current one) and drops them. */
    public static void initialize(Context context) {
        contextRef = new WeakReference<>(context);
        SortedMap<Long, String> sessions = loadSessions(contextRef);
        // remove both keeps the running session out of the upload and saves its record for
        // re-storing; e.g. sessionStart 5000123 ms gives key 5000.
        String current = sessions.remove(sessionStart / 1000L);
        // When no session has ended, nothing is sent and the stored data is left untouched.
        if (sessions.isEmpty()) {
            return;
        }
        JSONArray list = new JSONArray();
        JSONObject body = new JSONObject();
        try {
            // Iteration follows TreeMap key order, so the request lists sessions oldest first.
            for (Long key : sessions.keySet()) {
                list.put(new JSONObject(sessions.get(key)));
            }
            body.put("sessions", list);
        } catch (JSONException e) {
            // A stored record that does not parse as a JSON object stops initialize here, before
            // anything is sent or removed.
            throw new IllegalStateException(e);
        }
        // The ended records are dropped as soon as this call returns, whatever becomes of the
        // request.
        XPushService.getInstance().send("session/hit", body);
        SortedMap<Long, String> kept = new TreeMap<>();
        if (current != null) {
            kept.put(sessionStart / 1000L, current);
        }
        // Writes back a map holding at most the running session, with mode 0 so sessionStart stays
        // as it is.
        storeSessions(contextRef, kept, null, null, 0);
    }

    /**
     * Stores the sessions. Mode 2 ends the session because the user changed: the next session
     * starts now, under userId.
     */
    public static void storeSessions(WeakReference<Context> ref, SortedMap sessions, Object extra, String userId,
            int mode) {
        Context context = ref.get();
        if (!e_2.b(context)) {
            return;
        }
        // Keys are written as String.valueOf text, which matches the Long.parseLong in
        // loadSessions.
        JSONObject stored = new JSONObject();
        try {
            for (Object key : sessions.keySet()) {
                stored.put(String.valueOf(key), sessions.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The whole entry is replaced, so any session not in the map is dropped from storage.
        context.getSharedPreferences("gcmlib_pref", 0).edit().putString("SHARED_SESSIONS", stored.toString()).apply();
        // The clock is restarted only after the save, so the next session is keyed by its new
        // start.
        if (mode == 2) {
            sessionStart = System.currentTimeMillis();
            e_2.s1(context, userId);
        }
    }
}
