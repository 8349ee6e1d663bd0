/*
 * Plain fields that Gson fills from the account state and balance responses. A field missing from
 * a response keeps its Java default: null, false or 0.
 */
package com.evtario.sportpesa.casino.data;

import java.math.BigDecimal;

/** The signed-in account as the backend reports it. */
public class AccountState {

    public String username;
    public String initials;
    /** Avatar colours, background then text, joined by "⌤". */
    public String colors;
    public BigDecimal balance;
    public BigDecimal bonus;
    public boolean showSports;
    public boolean showCasino;
    public boolean withdraw;
    public boolean holdings;
    public boolean liveChat;
    /**
     * 0 both when there are none and when the response omits it.
     */
    public int unreadMessages;
}
