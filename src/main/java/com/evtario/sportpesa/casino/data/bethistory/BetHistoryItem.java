/*
 * One row of the history, filled by Gson. Amounts are kept as BigDecimal so money values keep
 * their exact decimals.
 */
package com.evtario.sportpesa.casino.data.bethistory;

import java.math.BigDecimal;

/** One bet or game round of the history. casino marks the casino's own bets. */
public class BetHistoryItem {

    public String id;
    public String game;
    public BigDecimal stake;
    /**
     * null if the response omits it, for example for an open bet.
     */
    public BigDecimal win;
    /** "yyyy-MM-dd HH:mm". */
    public String date;
    /** "won", "lost" or "open". */
    public String status;
    public boolean casino;
}
