/*
 * Declares five cash-out operations: listing banks, reading cash-out limits, starting a bank
 * transfer, and two one-time-code steps for an e-wallet payout.
 */
package com.evtario.sportpesa.fundsmodule.data.repository.cash_out;

import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CashInOutLimitations;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.BankTransferParams;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpCodeCashOut;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpFnbEWalletParams;

import java.util.List;

import io.reactivex.Single;

/**
 * Cash-out calls; every method returns a Single. The endpoint paths are declared on CashOutAPI.
 */
public interface CashOutRepository {

    /**
     * Declared as a raw Single, so the emitted value has no compile-time type and callers must
     * cast it.
     */
    Single getBanksList();

    Single<List<CashInOutLimitations>> getCashOutLimitations();

    Single fintegrateBankTransfer(BankTransferParams params);

    Single otpFnbEWallet(OtpFnbEWalletParams postBody);

    Single otpFnbEWalletCodeCashOut(OtpCodeCashOut bodyParams);
}
