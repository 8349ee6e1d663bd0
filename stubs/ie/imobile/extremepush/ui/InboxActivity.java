// Stand-in for the push SDK's inbox screen (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.wdullaer.materialdatetimepicker.time.e_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.lanmetro.ObjectWebViewClient;

/** The message inbox: the push server's inbox page, whose links the app's ObjectWebViewClient handles. */
public class InboxActivity extends Activity {

    /** The inbox page's web view. */
    public WebView b;
    /** The device parameters (JSON) handed to the page. */
    public String h;
    /** The chosen message: id, url, deeplink, in-app markup, button, open state and payload. */
    public String i;
    public String j;
    public String k;
    public String l;
    public String m;
    public int n;
    public String o;
    /** The result handed back when a message is chosen. */
    public static Intent q = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            h = new JSONObject().put("device_id", e_2.o0(this)).put("user_id", e_2.C(this)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        b = new WebView(this);
        b.setWebViewClient(new ObjectWebViewClient(this));
        setContentView(b);
        b.loadUrl(getSharedPreferences("gcmlib_pref", 0).getString("SHARED_SERVER_URL", "") + "/inbox");
    }

    /** Closes the inbox. */
    public static void a(InboxActivity activity) {
        activity.finish();
    }
}
