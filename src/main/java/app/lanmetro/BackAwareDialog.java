/*
 * Shows a dialog whose back key declines instead of simply closing: onBackPressed never calls the
 * superclass and instead sends decline to the presenter of the fragment in reference, which kind
 * selects.
 */
package app.lanmetro;

import android.app.Dialog;
import android.content.Context;

import base.BaseDialogFragment;

public final class BackAwareDialog extends Dialog {

    public final BaseDialogFragment reference;
    public final int kind;

    public BackAwareDialog(BaseDialogFragment reference, Context context, int themeResId, int kind) {
        super(context, themeResId);
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public void onBackPressed() {
        // Kind 0 casts reference to TermsDialogFragment and any other kind to
        // PatternVerifyDialogs, so a mismatched pair throws ClassCastException on the first back
        // press.
        switch (kind) {
            case 0:
                ((TermsDialogFragment) reference).presenter.decline();
                break;
            default:
                ((PatternVerifyDialogs) reference).presenter.decline();
        }
    }
}
