/*
 * One key and value pair from a CreditDebitCardsResponse's headers list, carried by Parceler
 * together with the card checkout.
 */
package com.evtario.sportpesa.fundsmodule.data.models.cash_in;

import org.parceler.Parcel;

/** One request header that a card checkout must be posted with. */
@Parcel
public class CashInOutHeader {

    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
