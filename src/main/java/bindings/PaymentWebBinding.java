/*
 * Typed references to the payment web screen, made by inflate from activity_payment_web or by the
 * constructor from views found elsewhere. getRoot gives the view to set as the activity's content.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.evtario.sportpesa.casino.tz.R;

/** The views of activity_payment_web: a toolbar over the payment page's web view. */
public final class PaymentWebBinding {

    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final WebView webView;

    public PaymentWebBinding(LinearLayout rootView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static PaymentWebBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller attaches the root itself.
        View root = inflater.inflate(R.layout.activity_payment_web, null, false);
        // The cast assumes the layout's top element is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new PaymentWebBinding((LinearLayout) root, root.findViewById(R.id.toolbar), root.findViewById(R.id.web_view));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
