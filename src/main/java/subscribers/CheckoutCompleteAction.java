/*
 * Receives either a response body or an error from the checkout request. A body is passed to the
 * presenter as text, and an error is only logged.
 */
package subscribers;

import java.io.IOException;

import io.reactivex.functions.BiConsumer;
import logging.Logger2;
import okhttp3.ResponseBody;
import paygate.PaygateCheckoutPresenter;

/** Ends the card checkout request: the answered page goes to the screen, a failure to the log. */
public final class CheckoutCompleteAction implements BiConsumer<ResponseBody, Throwable> {

    public final PaygateCheckoutPresenter presenter;
    public final int kind;

    public CheckoutCompleteAction(PaygateCheckoutPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(ResponseBody body, Throwable error) throws IOException {
        // An error is only logged here; the presenter is not called.
        if (error != null) {
            Logger2.debug("Paygate checkout failed: " + error.getMessage());
            return;
        }
        // string() reads the whole body into memory. When there is no error, the body is expected
        // to be non-null.
        presenter.showPage(body.string());
    }
}
