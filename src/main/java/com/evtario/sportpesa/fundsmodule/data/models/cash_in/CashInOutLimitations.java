/*
 * Gson model of one entry from CashOutAPI.getCashOutLimitations, told apart by its method name.
 */
package com.evtario.sportpesa.fundsmodule.data.models.cash_in;

import java.math.BigDecimal;

/** The amounts one cash-out method allows. */
public class CashInOutLimitations {

    public String method;
    public BigDecimal min;
    public BigDecimal max;
}
