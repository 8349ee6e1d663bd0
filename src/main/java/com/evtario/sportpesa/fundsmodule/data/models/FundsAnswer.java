/*
 * Gson fills message and balance; balance is a BigDecimal, so it keeps the backend's decimals
 * without rounding.
 */
package com.evtario.sportpesa.fundsmodule.data.models;

import java.math.BigDecimal;

/** The backend's answer to a funds request: its message and the balance after it. */
public class FundsAnswer {

    public String message;
    public BigDecimal balance;
}
