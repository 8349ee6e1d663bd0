/*
 * Adds the first step's two outcomes to the confirm callbacks: an empty or non-positive amount,
 * and the debit details to confirm.
 */
package chipstransfer;

import com.evtario.sportpesa.fundsmodule.data.models.casino.WalletDebitInfoResponse;

/** The transfer screen: also told of an empty amount and of what a debit would take. */
public interface TransferChipsView extends ChipsTransferView {

    void showZeroAmount(int walletType);

    void onDebitInfo(int walletType, WalletDebitInfoResponse info);
}
