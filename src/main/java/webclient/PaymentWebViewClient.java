/*
 * Watches each navigation of the payment page for a result marker in the address, closing the
 * screen and publishing the outcome once one appears. Certificate failures go to a confirmation
 * dialog whose two buttons resume or abort the load.
 */
package webclient;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtario.sportpesa.fundsmodule.ui.funds.adyen.AdyenWebActivity;

import events.Events;
import permissiondialog.PermissionDialog;

/**
 * The hosted card payment page's client. The page ends on its result address:
 * authResult=AUTHORISED or PENDING finishes the screen with a completed payment, CANCELLED,
 * REFUSED or ERROR with a failed one (Events.adyenResult). A page whose certificate fails asks the
 * user, in the screen's texts, whether to go on.
 */
public final class PaymentWebViewClient extends WebViewClient {

    public final AdyenWebActivity activity;
    public final PermissionDialog dialog;

    public PaymentWebViewClient(AdyenWebActivity activity, PermissionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Markers are matched anywhere in the address, and success is tested first, so an address
        // carrying both kinds counts as completed.
        if (url.contains("authResult=AUTHORISED") || url.contains("authResult=PENDING")) {
            activity.finish();
            Events.adyenResult.onNext(true);
            // Returning true stops the WebView from loading the result address itself.
            return true;
        } else if (url.contains("authResult=CANCELLED") || url.contains("authResult=REFUSED") || url.contains("authResult=ERROR")) {
            activity.finish();
            Events.adyenResult.onNext(false);
            return true;
        }
        // Any other address is left for the WebView to load as usual.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        String reason;
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                reason = activity.sslUntrusted;
                break;
            case SslError.SSL_EXPIRED:
                reason = activity.sslExpired;
                break;
            case SslError.SSL_IDMISMATCH:
                reason = activity.sslIdMismatch;
                break;
            case SslError.SSL_NOTYETVALID:
                reason = activity.sslNotValid;
                break;
            // Other error codes get an empty reason, so the message is the title followed by a
            // single space.
            default:
                reason = "";
                break;
        }
        // Each error installs a new listener on the shared dialog, replacing the one before; A1
        // proceeds with the load and W cancels it.
        dialog.listener = new of.b_2() {
            @Override
            public void A1() {
                handler.proceed();
            }

            @Override
            public void W() {
                handler.cancel();
            }
        };
        dialog.show(activity.sslTitle + " " + reason, activity.continueQuestion, activity.labelContinue, activity.labelCancel,
                true, false);
    }
}
