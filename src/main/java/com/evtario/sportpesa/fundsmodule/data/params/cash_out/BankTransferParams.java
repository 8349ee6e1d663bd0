/*
 * Serialized as the JSON body of CashOutAPI.fintegrateBankTransfer; amount travels as text.
 */
package com.evtario.sportpesa.fundsmodule.data.params.cash_out;

/** A cash-out to a bank account. */
public class BankTransferParams {

    public String token;
    public String bank;
    public String accountNo;
    public String amount;
}
