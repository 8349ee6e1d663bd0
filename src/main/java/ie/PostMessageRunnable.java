/*
 * Acts on its target according to kind, and should run on the UI thread because it touches views.
 * The target's type must match the kind, or the cast throws ClassCastException.
 */
package ie;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web.DepositPaygateWebActivity;
import com.google.android.material.snackbar.Snackbar;

/** Hands a message to a screen on its UI thread (kind 3: the main screen shows it;
 * kind 10: the card deposit screen loads it as its page). */
public final class PostMessageRunnable implements Runnable {

    public final Object target;
    public final String message;
    public final int kind;

    public PostMessageRunnable(Object target, String message, int kind) {
        this.target = target;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                // The card deposit screen shows the checkout page it was answered with.
                DepositPaygateWebActivity activity = (DepositPaygateWebActivity) target;
                // The screen's url serves as the base, so relative links in the page resolve
                // against it; the message is loaded as UTF-8 HTML.
                activity.binding.webView.loadDataWithBaseURL(activity.url, message, "text/html", "UTF-8", null);
                break;
            }
            // Every other kind, 3 included, expects a CasinoMainActivity and shows the message as
            // a long snackbar on its root view.
            default:
                Snackbar.make(((CasinoMainActivity) target).binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
                break;
        }
    }
}
