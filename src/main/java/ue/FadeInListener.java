/*
 * Makes the live-chat unread counter visible as soon as its animation starts, so the fade-in is
 * seen from its first frame. The end and repeat callbacks do nothing, and the counter stays
 * visible afterwards.
 */
package ue;

import android.view.View;
import android.view.animation.Animation;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;

/** Shows the unread counter when its fade-in starts (kind 0). */
public final class FadeInListener implements Animation.AnimationListener {

    public final CasinoMainActivity activity;
    public final int kind;

    public FadeInListener(CasinoMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.liveChatBinding.txtUnreadCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
