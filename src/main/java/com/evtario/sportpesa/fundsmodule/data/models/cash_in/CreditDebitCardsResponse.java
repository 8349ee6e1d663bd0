/*
 * Carried inside FundMethod.card through Parceler; body is kept as a single string, and headers is
 * null when the backend sends no list.
 */
package com.evtario.sportpesa.fundsmodule.data.models.cash_in;

import org.parceler.Parcel;

import java.util.List;

/** A card checkout: the form body to post, where to post it and with which headers. */
@Parcel
public class CreditDebitCardsResponse {

    public String url;
    public String body;
    public List<CashInOutHeader> headers;

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public List<CashInOutHeader> getHeaders() {
        return headers;
    }
}
