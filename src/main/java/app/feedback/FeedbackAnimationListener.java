/*
 * Relays a survey pane's slide animation to the fragment's csatListener. An entering animation
 * reports the opening as soon as it starts, and both directions report the settled state only once
 * they finish.
 */
package app.feedback;

import android.view.animation.Animation;

/** Tells the survey's host when the pane starts to slide in, and when it has slid in or out. */
public final class FeedbackAnimationListener implements Animation.AnimationListener {

    public final FeedbackFragment fragment;
    public final boolean enter;

    public FeedbackAnimationListener(FeedbackFragment fragment, boolean enter) {
        this.fragment = fragment;
        this.enter = enter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (enter) {
            fragment.csatListener.onOpened();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passing enter itself means that an exit animation reports false.
        fragment.csatListener.setExpanded(enter);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
