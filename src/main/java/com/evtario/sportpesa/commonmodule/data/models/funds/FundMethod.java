/*
 * A Parceler model that FundsUserAPI.getPaymentMethodsIoM returns and the funds screens pass
 * along; page names the payment page to open, and url, sessionId, link, adyen, card or
 * instructions carry what that page needs.
 */
package com.evtario.sportpesa.commonmodule.data.models.funds;

import com.evtario.sportpesa.fundsmodule.data.models.AdyenPostBody;
import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CreditDebitCardsResponse;

import org.parceler.Parcel;

import java.util.List;

/**
 * A deposit or withdraw method as the backend lists it, with what its payment page needs. A row
 * that stands for a group of methods has methods set and the group's name as its name.
 */
@Parcel
public class FundMethod {

    public String name;
    public String providerId;
    public String externalId;
    /** The group it is listed under; null when it is listed on its own. */
    public String group;
    /**
     * The two direction flags are independent, so one method can be both a deposit and a withdraw
     * method.
     */
    public boolean deposit;
    public boolean withdraw;
    /** The payment page: neteller, mobilemoney, astropay, skrill, adyen, paygate or trustly. */
    public String page;
    public String url;
    /** Skrill's session id. */
    public String sessionId;
    /** The paygate result address that the card page ends on. */
    public String link;
    public AdyenPostBody adyen;
    public CreditDebitCardsResponse card;
    /** How to pay in outside the app, for a method that has no page (a pay bill number). */
    public String instructions;
    /** A saved withdraw account; withdrawing to it needs no account number. */
    public String accountNo;
    /** The user has deposited with it; when the choice is restricted, only these withdraw. */
    public boolean used;
    /**
     * The entries of a group row, each itself a FundMethod; Gson leaves this null when the backend
     * sends no list, so check before iterating.
     */
    public List<FundMethod> methods;
}
