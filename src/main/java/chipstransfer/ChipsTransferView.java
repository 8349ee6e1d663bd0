/*
 * Callbacks for the confirm step of a chips transfer: the backend's message, the resulting balance
 * and the tax, or an error text.
 */
package chipstransfer;

import com.arellomobile.mvp.MvpView;

/** A screen that sends a chips transfer: its outcome, or the message of a refused one. */
public interface ChipsTransferView extends MvpView {

    /** content is the tax taken, as a number. */
    void onTransferConfirmed(String message, String balance, String content);

    void showMessage(String message);
}
