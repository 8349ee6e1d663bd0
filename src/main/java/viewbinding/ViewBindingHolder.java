/*
 * An immutable holder filled once through the constructor with the layout's root, buttons,
 * container and web view; callers read the final fields directly.
 */
package viewbinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

/** The views of the terms dialog's layout (dialog_fragment_tc); kind names the layout. */
public final class ViewBindingHolder {

    public final FrameLayout root;
    public final Button cancelButton;
    /**
     * Typed as a plain View, unlike cancelButton, so only View methods reach it.
     */
    public final View okButton;
    public final FrameLayout container;
    public final WebView webView;
    public final int kind;

    public ViewBindingHolder(FrameLayout root, Button cancelButton, View okButton, FrameLayout container,
                             WebView webView, int kind) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.container = container;
        this.webView = webView;
        this.kind = kind;
    }
}
