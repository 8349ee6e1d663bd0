/*
 * Groups a frame layout container, a web view and an integer id as final fields that the
 * constructor sets once.
 */
package app.layout;

import android.webkit.WebView;
import android.widget.FrameLayout;

public final class WebViewHolder {
    public final FrameLayout container;
    public final int id;

    public final WebView webView;

    public WebViewHolder(FrameLayout frameLayout, WebView webView, int id) {
        this.id = id;
        container = frameLayout;
        this.webView = webView;
    }

}
