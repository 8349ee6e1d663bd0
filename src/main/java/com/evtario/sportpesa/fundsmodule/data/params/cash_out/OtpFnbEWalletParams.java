/*
 * JSON body of otpFnbEWallet, the first of the two e-wallet cash-out calls.
 */
package com.evtario.sportpesa.fundsmodule.data.params.cash_out;

/** Asks for the one-time code of an e-wallet cash-out to a phone. */
public class OtpFnbEWalletParams {

    public String token;
    public String phone;
    public String amount;
}
