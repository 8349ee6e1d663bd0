/*
 * Exposes the cash-out operations of the held CashOutAPI as RxJava Singles: the bank list, the
 * cash-out limitations, the e-wallet OTP request, the OTP code submission and the bank transfer.
 * The class keeps no state of its own besides the api field. Because subscribeOn and observeOn are
 * both applied, callers can subscribe from the UI thread and handle results there.
 */
package cashout;

import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CashInOutLimitations;
import com.evtario.sportpesa.fundsmodule.data.network.api.CashOutAPI;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.BankTransferParams;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpCodeCashOut;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpFnbEWalletParams;
import com.evtario.sportpesa.fundsmodule.data.repository.cash_out.CashOutRepository;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every method passes its argument unchanged to the same-named CashOutAPI method, then applies
 * subscribeOn(io) and observeOn(main thread) to the result, in that order. Keep the chain identical when
 * adding methods.
 */
public final class CashOutRepositoryImpl implements CashOutRepository {
    /**
     * Public and not final, so other code can swap the API object, and each method reads the field
     * at call time. The constructor does not check for null, so a null api only shows up as a
     * NullPointerException on the first call.
     */
    public CashOutAPI api;
    public CashOutRepositoryImpl(CashOutAPI api) {
        this.api = api;
    }

    /**
     * gets banks list
     */
    @Override
    public Single getBanksList() {
        // Returns a raw Single, so callers get no element type from the compiler.
        // getCashOutLimitations below is the only method here with a typed result.
        return api.getBanksList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * gets cash out limitations
     */
    @Override
    public Single<List<CashInOutLimitations>> getCashOutLimitations() {
        return api.getCashOutLimitations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single otpFnbEWallet(OtpFnbEWalletParams params) {
        return api.otpFnbEWallet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single otpFnbEWalletCodeCashOut(OtpCodeCashOut codeCashOut) {
        return api.otpFnbEWalletCodeCashOut(codeCashOut)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single fintegrateBankTransfer(BankTransferParams transferParams) {
        return api.fintegrateBankTransfer(transferParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
