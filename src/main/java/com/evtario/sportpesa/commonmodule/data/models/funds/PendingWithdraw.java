/*
 * A plain Gson model from FundsUserAPI.getPendingWithdraws; date stays the backend's text and
 * amount keeps exact decimals.
 */
package com.evtario.sportpesa.commonmodule.data.models.funds;

import java.math.BigDecimal;

/** A withdrawal that waits to be paid out and can still be cancelled. */
public class PendingWithdraw {

    public String externalId;
    public String method;
    public BigDecimal amount;
    public String date;
}
