// Stand-in for the push SDK's inbox screen (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

/** The message inbox. */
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
    public String n;
    public String o;
    /** The result handed back when a message is chosen. */
    public static Intent q = new Intent();

    /** Closes the inbox. */
    public static void a(InboxActivity activity) {
        activity.finish();
    }
}
