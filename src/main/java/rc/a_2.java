/*
 * The shared identity lives in instance. b keeps the visitor id in memory and also in Preferences
 * under "visitorIdKey" for brand j, so it survives restarts. a keeps engagements in memory only.
 */
package rc;

import java.util.ArrayList;

import prefs.Preferences;

/**
 * The live-chat monitoring's identity of this visitor: d the monitoring domain, j the
 * account (brand) id, e the session id, g the connector id; the visitor id and the engagements
 * it was offered. instance is the one in use.
 */
public final class a_2 {

    public static a_2 instance;

    public String d;
    public String j;
    public String e;
    public String g;
    public String visitorId;
    public ArrayList engagements;

    public a_2(String domain, String accountId) {
        this.d = domain;
        this.j = accountId;
    }

    /** Keeps the visitor id (also across runs). */
    public void b(String visitorId) {
        this.visitorId = visitorId;
        // Uses Preferences.getInstance, so Infra's app context must already be set. A later call
        // with another id overwrites the stored one.
        Preferences.getInstance().putString("visitorIdKey", j, visitorId);
    }

    /** The engagements the monitoring offers this visitor. */
    public void a(ArrayList engagements) {
        this.engagements = engagements;
    }
}
