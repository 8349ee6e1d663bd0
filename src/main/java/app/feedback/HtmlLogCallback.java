/*
 * Logs the result of a WebView evaluateJavascript call: kind 0 logs under the HTML tag, and any
 * other kind logs under SecuredFormFragment with an HTML= prefix. WebView delivers the result
 * JSON-encoded, so the markup arrives quoted, with its special characters escaped.
 */
package app.feedback;

import android.webkit.ValueCallback;

import logging.Logger2;

public final class HtmlLogCallback implements ValueCallback {
    public static final HtmlLogCallback htmlLogger = new HtmlLogCallback(0);
    public static final HtmlLogCallback securedHtmlLogger = new HtmlLogCallback(1);
    public final int kind;

    public HtmlLogCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (kind) {
            case 0:
                String html0 = (String) value;
                Logger2.instance.debug("HTML", html0);
                break;
            default:
                String html1 = (String) value;
                Logger2.instance.debug("SecuredFormFragment", "HTML=" + html1);
                break;
        }
    }
}
