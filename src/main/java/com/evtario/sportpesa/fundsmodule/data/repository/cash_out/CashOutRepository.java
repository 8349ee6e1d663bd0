package com.evtario.sportpesa.fundsmodule.data.repository.cash_out;

import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CashInOutLimitations;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.BankTransferParams;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpCodeCashOut;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpFnbEWalletParams;

import java.util.List;

import retrofit2.http.GET;

import xj.h_2;

/**
 * Cash-out calls; every method returns h_2, and only the limitations call has its endpoint path
 * declared here.
 */
public interface CashOutRepository {

    h_2 getBanksList();

    /**
     * Relative GET path "limitations", resolved against the Retrofit base url.
     */
    @GET("limitations")
    h_2<List<CashInOutLimitations>> getCashOutLimitations();

    h_2 fintegrateBankTransfer(BankTransferParams params);

    h_2 otpFnbEWallet(OtpFnbEWalletParams postBody);

    h_2 otpFnbEWalletCodeCashOut(OtpCodeCashOut bodyParams);
}
