/*
 * Carries the balance as ready text for one list row; setBalance changes it in place, so a row
 * already in a list can show a new balance.
 */
package com.evtario.sportpesa.commonmodule.data.models.funds;

/** The balance row at the top of a methods list. */
public class BalanceDivider {

    public String balance;

    public BalanceDivider(String balance) {
        this.balance = balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
