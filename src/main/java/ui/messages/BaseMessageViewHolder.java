/*
 * Extends BaseViewHolder, whose mMessageTextView, mTimestamp and content description it fills:
 * bind puts the text in, setStatus adds the status line under it, and each status change rebuilds
 * the spoken description from both.
 */
package ui.messages;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseViewHolder;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessagesAdapter;
import resources.IdRes;

/**
 * A message bubble: the text, and below it the delivery status and time (mStatusLayout). Used as
 * is for the consumer's messages.
 */
public class BaseMessageViewHolder extends BaseViewHolder {

    public String mAgentNickName;
    public TextView mStatusLayout;
    public ImageView mAvatarView;
    public ChatMessagesAdapter mActionsHandler;
    public String mTimeDescription = "";

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        mStatusLayout = itemView.findViewById(IdRes.lpui_message_status);
        mAvatarView = itemView.findViewById(IdRes.lpui_message_avatar);
    }

    /** Gives the bubble its colours (rows that draw their own bubble). */
    public void applyBubbleStyle() {
    }

    public boolean hasText(TextView textView) {
        return textView.getText().length() > 0;
    }

    public void bind(String text, boolean isRegisteredUser) {
        setMessageText(text);
    }

    public void clearContent() {
        mMessageTextView.setText("");
    }

    public String getTextToCopy() {
        return mMessageTextView.getText().toString();
    }

    public String getStatusDescription() {
        return mStatusLayout.getText().toString();
    }

    public String formatTime(long time) {
        // Follows the device's 12- or 24-hour setting, so the same time reads for example 2:05 PM
        // or 14:05.
        return DateFormat.getTimeFormat(getContext()).format(time);
    }

    /** Shows the delivery state and time under the text. */
    public void setStatus(String status, long time) {
        mTimestamp = time;
        mTimeDescription = formatTime(time);
        // status must be non-null; an empty status leaves only the time, otherwise "Read" at 14:05
        // gives "Read 14:05".
        mStatusLayout.setText(status.isEmpty() ? mTimeDescription : status + " " + mTimeDescription);
        // Runs after the status text changes, because the description reads that text back from
        // mStatusLayout.
        updateContentDescription();
    }

    @Override
    public void updateContentDescription() {
        // Read for example as "Hello, Read 14:05": the message text, a comma, then the status
        // line.
        setContentDescription(mMessageTextView.getText() + ", " + getStatusDescription());
    }
}
