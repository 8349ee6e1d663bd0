/*
 * The callback a cancel-withdrawal dialog calls when the user confirms.
 */
package of;

/** The confirmed answer of a cancel-withdrawal dialog. */
public interface CancelWithdrawConfirmListener {

    void cancelWithdraw();
}
