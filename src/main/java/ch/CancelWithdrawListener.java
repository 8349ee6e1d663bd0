/*
 * The row passes the withdrawal's externalId, and the listener decides how to ask for
 * confirmation.
 */
package ch;

/** Asked by a pending withdrawal's row to cancel it. */
public interface CancelWithdrawListener {

    void showCancelDialog(String externalId);
}
