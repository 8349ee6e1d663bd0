/*
 * Turns its fields into the JSON body that Logger2.getEngagement posts to open a session.
 */
package vc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

import infra.d_2;
import rc.a_2;

/** The monitoring request that starts a visitor session: it reports the app install and entry points. */
public class c_2 extends b_2 {

    public final String installId;

    public c_2(a_2 publisher, String installId, Collection entryPoints, d_2 callback) {
        super(publisher, entryPoints, callback);
        this.installId = installId;
    }

    @Override
    public String a() {
        JSONObject body = new JSONObject();
        try {
            body.put("appInstallationId", installId);
            // putOpt leaves visitorId out when it is null.
            body.putOpt("visitorId", b == null ? null : b.visitorId);
            // A null collection is sent as [], so with one entry point the body reads like
            // {"appInstallationId":"…","entryPoints":["home"]}.
            body.put("entryPoints", h == null ? new JSONArray() : new JSONArray(h));
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so a() never returns a partial body.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
