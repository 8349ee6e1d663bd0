/*
 * The screen side of checkout: it receives the page to show.
 */
package paygate;

import com.arellomobile.mvp.MvpView;

/** The card deposit screen: it shows the checkout page the backend answered with. */
public interface PaygateView extends MvpView {

    void onPostMessage(String postMessage);
}
