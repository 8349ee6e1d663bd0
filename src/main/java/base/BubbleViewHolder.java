/*
 * Bubble holder that adds nothing of its own; all its binding comes from BaseMessageViewHolder.
 */
package base;

import android.view.View;

import ui.messages.BaseMessageViewHolder;

/** A message bubble that shows more than its text: an image, a file, or a web page's preview. */
public class BubbleViewHolder extends BaseMessageViewHolder {

    public BubbleViewHolder(View itemView) {
        super(itemView);
    }
}
