/*
 * JSON body of otpFnbEWalletCodeCashOut, the second step after otpFnbEWallet for the same phone.
 */
package com.evtario.sportpesa.fundsmodule.data.params.cash_out;

/** Completes an e-wallet cash-out with the one-time code sent to the phone. */
public class OtpCodeCashOut {

    public String token;
    public String phone;
    public String code;
}
