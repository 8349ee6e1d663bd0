/*
 * Turns a button click into a terms decision: kind 0, which TermsDialogFragment wires to its OK
 * button, accepts with the fragment's terms and privacy URLs, and any other kind declines.
 */
package app.lanmetro;

import android.view.View;

public final class ButtonClickHandler implements View.OnClickListener {

    public final TermsDialogFragment reference;
    public final int kind;

    public ButtonClickHandler(TermsDialogFragment reference, int kind) {
        this.reference = reference;
        this.kind = kind;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The two URLs are read at click time, so they reflect whatever onCreate stored
                // from the fragment arguments.
                reference.presenter.accept(reference.tcUrl, reference.privacyUrl);
                break;
            default:
                reference.presenter.decline();
                break;
        }
    }
}
