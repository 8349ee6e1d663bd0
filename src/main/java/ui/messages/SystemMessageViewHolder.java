/*
 * System message row: the constructor passes the system bubble text color resource for the message
 * text, and the row's content description is its visible text.
 */
package ui.messages;

import android.view.View;
import android.widget.TextView;

import base.BaseViewHolder;
import com.wdullaer.materialdatetimepicker.time.e_2;
import resources.ColorRes;

public final class SystemMessageViewHolder extends BaseViewHolder {

    @Override
    public final void updateContentDescription() {
        setContentDescription(mMessageTextView.getText().toString());
    }

    public SystemMessageViewHolder(View itemView) {
        super(itemView);
        TextView textView = mMessageTextView;
        e_2.setTextColorRes(textView, ColorRes.system_bubble_text_color);
    }
}
