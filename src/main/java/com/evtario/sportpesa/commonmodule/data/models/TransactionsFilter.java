/*
 * Holds the transactions filter's period as date strings and converts it to and from DateTime,
 * with null meaning the bound is not set.
 */
package com.evtario.sportpesa.commonmodule.data.models;

import dates.DateTime;

/** The transactions screen's filter, kept as JSON under "tfilter": the period and the type position. */
public class TransactionsFilter {

    /** "yyyy-MM-dd", or null when not set. */
    public String fromDate;
    /**
     * Same format and null meaning as fromDate.
     */
    public String toDate;
    public int filterItemPos;

    public DateTime getFromDateTime() {
        // A null string gives a null date rather than a parse call, so an unset bound round-trips
        // as null.
        return fromDate == null ? null : DateTime.parse(fromDate);
    }

    public DateTime getToDateTime() {
        return toDate == null ? null : DateTime.parse(toDate);
    }

    public void setFromDateTime(DateTime date) {
        // Stored as DateTime's toString, so its format must be one that DateTime.parse reads back.
        fromDate = date == null ? null : date.toString();
    }

    public void setToDateTime(DateTime date) {
        toDate = date == null ? null : date.toString();
    }

    public int getFilterItemPos() {
        return filterItemPos;
    }

    public void setFilterItemPos(int filterItemPos) {
        this.filterItemPos = filterItemPos;
    }
}
