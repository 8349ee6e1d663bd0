/*
 * Copies three view ids from the app's R class: two dialog buttons and a web view.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

public final class IdResources {

    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_ok = R.id.btn_ok;
    public static final int webview = R.id.webview;
}
