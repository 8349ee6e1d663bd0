/*
 * Row holder for a separator that shows text above a line. The constructor looks up the line view
 * and passes the same color resource for both the message text and the line. Accessibility reads
 * the row as its visible text.
 */
package ui.messages;

import android.view.View;
import android.widget.TextView;

import base.BaseViewHolder;
import com.wdullaer.materialdatetimepicker.time.e_2;
import resources.ColorRes;
import resources.IdRes;

public final class AgentSeparatorViewHolder extends BaseViewHolder {
    public View separatorLine;

    @Override
    public final void updateContentDescription() {
        TextView textView = mMessageTextView;
        setContentDescription(textView.getText().toString());
    }

    public AgentSeparatorViewHolder(View itemView) {
        super(itemView);
        separatorLine = itemView.findViewById(IdRes.lpui_conversation_separator_line);
        TextView textView = mMessageTextView;
        e_2.setTextColorRes(textView, ColorRes.conversation_separator_text_color);
        e_2.setBackgroundColorRes(separatorLine, ColorRes.conversation_separator_text_color);
    }
}
