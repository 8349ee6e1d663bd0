/*
 * Click handler that casts its owner to the conversation activity, hides the preview toolbar,
 * shows the title bar and its divider, then sends a back press through the activity's dispatcher.
 */
package infra;

import android.view.View;

import com.evdedex.infra.messaging_ui.ConversationActivity;

/**
 * Click listener switched by kind. Kind 4: the conversation's preview toolbar closes the preview: the screen
 * goes back (the preview pane leaves) and its own title bar returns.
 */
public final class ClickActions implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public ClickActions(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The owner must be a ConversationActivity, or this cast throws ClassCastException on the
        // first click.
        ConversationActivity activity = (ConversationActivity) owner;
        activity.previewToolbar.setVisibility(View.GONE);
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.titleDivider.setVisibility(View.VISIBLE);
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
