/*
 * The three values are plain doubles; a field the source leaves unset stays 0.0.
 */
package com.evtario.sportpesa.fundsmodule.data.models.casino;

import org.parceler.Parcel;

/** What a debit of the casino wallet would take: the amount, the tax on it and the balance now. */
@Parcel
public class WalletDebitInfoResponse {

    public double amount;
    public double taxApplied;
    public double currentBalance;

    public double getAmount() {
        return amount;
    }

    public double getTaxApplied() {
        return taxApplied;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }
}
