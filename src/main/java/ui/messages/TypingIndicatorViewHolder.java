/*
 * Agent typing row that starts with the text, the status and the animated indicator all hidden.
 * Both bind and clearContent hide the indicator and stop its animation, so it stays hidden and
 * still after each rebind. The indicator's drawable must be an AnimationDrawable for the casts.
 */
package ui.messages;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import resources.IdRes;

public final class TypingIndicatorViewHolder extends BaseMessageViewHolder {
    public ImageView typingIndicator;

    @Override
    public final void clearContent() {
        typingIndicator.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) typingIndicator.getDrawable();
        animationDrawable.stop();
    }

    @Override
    public final void bind(String text, boolean isRegisteredUser) {
        // The flag passed to the base bind is always true, whatever the caller passes.
        super.bind(text, true);
        this.typingIndicator.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) this.typingIndicator.getDrawable();
        animationDrawable.stop();
    }

    public TypingIndicatorViewHolder(View itemView) {
        super(itemView);
        typingIndicator = (ImageView) itemView.findViewById(IdRes.lpui_agent_is_typing_animated_indicator);
        typingIndicator.setVisibility(View.GONE);
        mMessageTextView.setVisibility(View.GONE);
        mStatusLayout.setVisibility(View.GONE);
    }
}
