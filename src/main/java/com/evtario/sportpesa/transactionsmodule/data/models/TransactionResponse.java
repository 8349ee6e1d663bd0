/*
 * Gson model of one entry from TransactionsApi.getTransactions; tt is a plain int, so a type not
 * listed above arrives as its number and a missing one as 0.
 */
package com.evtario.sportpesa.transactionsmodule.data.models;

import java.math.BigDecimal;

/**
 * One wallet transaction. tt is its type: 1 deposit, 2 withdrawal, 3 bet, 4 winning, 5 transfer,
 * 76 and 77 chips transfers. amount is signed: money in is positive.
 */
public class TransactionResponse {

    public String id;
    public int tt;
    public BigDecimal amount;
    /** "yyyy-MM-dd HH:mm". */
    public String date;
    public String description;

    public int getTt() {
        return tt;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
