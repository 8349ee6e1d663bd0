/*
 * Clickable text span that links to the casino wallet screen: whatever the action code, it draws
 * without an underline and, when tapped, opens CasinoWalletFragment at index 0 through the
 * fragment's navigation host.
 */
package galteria;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;

import ug.CasinoWalletFragment;

public final class ChipsActionSpan extends ClickableSpan {

    public final int action;
    public final ChipsTransferFragment presenter;

    public ChipsActionSpan(ChipsTransferFragment presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    /**
     * Calls super first so the span keeps the default link styling, then turns off only the
     * underline.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (action) {
            case 0:
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                break;
            default:
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                break;
        }
    }

    /**
     * The navigation host is cast to BaseNavActivity, so the span needs a host of that type.
     */
    @Override
    public final void onClick(View widget) {
        switch (action) {
            case 0:
                ((BaseNavActivity) presenter.navigationHost).openFragment(CasinoWalletFragment.newInstance(0));
                break;
            default:
                ((BaseNavActivity) presenter.navigationHost).openFragment(CasinoWalletFragment.newInstance(0));
                break;
        }
    }
}
