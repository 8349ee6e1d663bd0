/*
 * Holds the balance the backend returns, null if absent.
 */
package com.evtario.sportpesa.commonmodule.data.models;

import java.math.BigDecimal;

/** The wallet balance the backend reports. */
public class BalanceResponse {

    public BigDecimal balance;

    public BigDecimal getBalance() {
        return balance;
    }
}
