package cashout;

import com.evtario.sportpesa.fundsmodule.data.network.api.CashOutAPI;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.BankTransferParams;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpCodeCashOut;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpFnbEWalletParams;
import com.evtario.sportpesa.fundsmodule.data.repository.cash_out.CashOutRepository;

import xj.h_2;

/**
 * Every method passes its argument unchanged to the same-named CashOutAPI method, then applies
 * f(lk.a_2.a()) and d(zj.a_2.a()) to the result, in that order. Keep the chain identical when
 * adding methods.
 */
public final class CashOutRepositoryImpl implements CashOutRepository {
    public CashOutAPI api;
    public CashOutRepositoryImpl(CashOutAPI api) {
        this.api = api;
    }

    /**
     * gets banks list
     */
    @Override
    public h_2 getBanksList() {
        return api.getBanksList()
                .f(lk.a_2.a())
                .d(zj.a_2.a());
    }

    /**
     * gets cash out limitations
     */
    @Override
    public h_2 getCashOutLimitations() {
        return api.getCashOutLimitations()
                .f(lk.a_2.a())
                .d(zj.a_2.a());
    }

    /**
     * No check is made on params here, null included; it reaches the API call exactly as given.
     */
    @Override
    public h_2 otpFnbEWallet(OtpFnbEWalletParams params) {
        return api.otpFnbEWallet(params)
                .f(lk.a_2.a())
                .d(zj.a_2.a());
    }

    @Override
    public h_2 otpFnbEWalletCodeCashOut(OtpCodeCashOut codeCashOut) {
        return api.otpFnbEWalletCodeCashOut(codeCashOut)
                .f(lk.a_2.a())
                .d(zj.a_2.a());
    }

    @Override
    public h_2 fintegrateBankTransfer(BankTransferParams transferParams) {
        return api.fintegrateBankTransfer(transferParams)
                .f(lk.a_2.a())
                .d(zj.a_2.a());
    }
}
