/*
 * Static helpers; a WebView is detached first and then released, since a destroyed WebView must be
 * out of the view tree.
 */
package uiutil;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Taking views down. */
public final class ViewHelper {

    /** Removes the view from its parent. */
    public static void detach(View view) {
        // Does nothing for null or for a view whose parent is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Frees what the view holds (a web view's page and memory). */
    public static void release(View view) {
        if (view instanceof WebView) {
            ((WebView) view).destroy();
        }
    }
}
