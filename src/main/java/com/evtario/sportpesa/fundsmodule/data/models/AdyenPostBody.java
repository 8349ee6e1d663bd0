/*
 * A Parceler model whose string fields come with FundMethod.adyen from the funds methods response
 * and travel with it to the payment screen; nothing here checks or changes them.
 */
package com.evtario.sportpesa.fundsmodule.data.models;

import org.parceler.Parcel;

/** The fields of a hosted card payment page's form, posted as they are. */
@Parcel
public class AdyenPostBody {

    public String allowedMethods;
    public String currencyCode;
    public String merchantAccount;
    public String merchantReference;
    public String merchantReturnData;
    public String merchantSig;
    public String paymentAmount;
    public String recurringContract;
    public String sessionValidity;
    public String shipBeforeDate;
    public String shopperEmail;
    public String shopperLocale;
    public String shopperReference;
    public String skinCode;
}
