/*
 * Implemented by the hosting screen; openFundsPage receives the page to open as an int.
 */
package kf;

/** A screen that hosts the transactions list and opens the funds pages for it. */
public interface TransactionsHost {

    void openFundsPage(int page);
}
