/*
 * Handles the confirm and cancel clicks of a two-step pattern check: kind 0 advances through the
 * steps and accepts at the end, and any other kind declines at once.
 */
package app.lanmetro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtario.sportpesa.commonmodule.utils.views.ViewPagerNonSwipeable;

import res.ResDrawable;

public final class ConfirmClickHandler implements View.OnClickListener {

    public final PatternVerifyDialogs reference;
    public final int kind;

    public ConfirmClickHandler(PatternVerifyDialogs reference, int kind) {
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The first confirm only moves the pager to page 1 and clears firstStep. Every
                // later confirm ticks the check icon, colors the label with checkedColor and then
                // accepts with the terms and privacy URLs.
                if (reference.firstStep) {
                    reference.firstStep = false;
                    ((ViewPagerNonSwipeable) reference.binding.viewPager).setCurrentItem(1);
                } else {
                    ((ImageView) reference.binding.checkIcon).setImageResource(ResDrawable.ic_success_tick);
                    ((TextView) reference.binding.checkLabel).setTextColor(reference.checkedColor);
                    reference.presenter.accept(reference.tcUrl, reference.privacyUrl);
                }
                break;
            default:
                reference.presenter.decline();
                break;
        }
    }
}
