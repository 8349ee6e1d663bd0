/*
 * Row holder for a divider line with no text: the constructor hides the message text view and
 * colors the line. updateContentDescription is empty, so this row sets no content description of
 * its own.
 */
package ui.messages;

import android.view.View;

import base.BaseViewHolder;
import com.wdullaer.materialdatetimepicker.time.e_2;
import resources.ColorRes;
import resources.IdRes;

public final class ConversationSeparatorViewHolder extends BaseViewHolder {
    public View separatorLine;

    @Override
    public final void updateContentDescription() {
    }

    public ConversationSeparatorViewHolder(View itemView) {
        super(itemView);
        separatorLine = itemView.findViewById(IdRes.lpui_dialog_separator_line);
        mMessageTextView.setVisibility(View.GONE);
        e_2.setBackgroundColorRes(separatorLine, ColorRes.conversation_separator_text_color);
    }
}
