/*
 * Second step of a chips transfer. It sends the transfer through ChipsApi and passes the backend's
 * message, the new balance and the tax to the view, or shows the error text after closing the
 * loading dialog.
 */
package chipstransfer;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpPresenter;

import galteria.LoadingDialog;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Makes a transfer once its debit is known (and, for one to sports, its tax confirmed). The view
 * gets the casino balance after it and the tax taken, or the backend's message.
 */
public class TransferChipsTaxesConfirmPresenter extends MvpPresenter<ChipsTransferView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public ChipsApi api;
    public ChipsTransferView view;

    @Override
    public void attachView(ChipsTransferView view) {
        if (api == null) {
            api = new ChipsApi(((Fragment) view).requireContext());
        }
        this.view = view;
        super.attachView(view);
    }

    /**
     * walletType is the destination; ChipsApi.from converts it to the source wallet. The amount is
     * sent as given, with no check here.
     */
    public void confirmTransfer(int walletType, String amount) {
        // A success answer must carry message, balance and tax, and all three are passed on as
        // strings. Only the failure path hides the loading dialog here.
        disposables.add(api.transfer(walletType, amount).subscribe(
                answer -> view.onTransferConfirmed(answer.get("message").getAsString(),
                        answer.get("balance").getAsString(), answer.get("tax").getAsString()),
                error -> {
                    LoadingDialog.hide();
                    view.showMessage(api.message(error));
                }));
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }
}
