/*
 * providerId ties a limit to one withdraw provider; min and max are exact decimals.
 */
package com.evtario.sportpesa.fundsmodule.data.models;

import java.math.BigDecimal;

/** The smallest and largest amount of a deposit or of one provider's withdrawal. */
public class FundsLimits {

    public String providerId;
    public BigDecimal min;
    public BigDecimal max;
}
