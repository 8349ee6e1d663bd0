/*
 * Holds the checkout repository and the running request's Disposable, which
 * PaygateCheckoutCallback sets and clears. showPage forwards an HTML page to every attached view,
 * and onDestroy cancels a request that is still running.
 */
package paygate;

import com.arellomobile.mvp.MvpPresenter;

import io.reactivex.disposables.Disposable;

/** Posts the card checkout and hands the answered page to the screen. */
public class PaygateCheckoutPresenter extends MvpPresenter<PaygateView> {

    public final PaygateRepository repository;
    /** The checkout request under way, if any; leaving the screen cancels it. */
    public Disposable request;

    public PaygateCheckoutPresenter(PaygateRepository repository) {
        this.repository = repository;
    }

    public void showPage(String html) {
        for (PaygateView view : getAttachedViews()) {
            // Only the views attached at that moment receive the page.
            view.onPostMessage(html);
        }
    }

    @Override
    public void onDestroy() {
        // null when no request is running, either because none started or because it already
        // ended.
        if (request != null) {
            request.dispose();
        }
    }
}
