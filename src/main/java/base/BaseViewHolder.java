/*
 * Base holder for rows of a recycler list. It finds the message text view once, at construction,
 * and lets callers set the row's text and accessibility description. The timestamp field decides
 * whether a timestamp is enabled and shown. Subclasses must supply updateContentDescription and
 * may replace the refresh hooks, which by default ask for and do nothing.
 */
package base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources.IdRes;

/**
 * A row of the conversation: its text view and the time of what it shows. A row whose
 * getElapsedMillis is positive is refreshed (onRefresh) once that time is over.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public TextView mMessageTextView;
    public long mTimestamp;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mMessageTextView = itemView.findViewById(IdRes.lpui_message_text);
    }

    public abstract void updateContentDescription();

    public void setMessageText(String messageText) {
        mMessageTextView.setText(messageText);
    }

    public void setContentDescription(String contentDescription) {
        itemView.setContentDescription(contentDescription);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Returns null by default, which is not a positive time, so a plain row never asks to be
     * refreshed.
     */
    public Long getElapsedMillis() {
        return null;
    }

    public void onRefresh() {
    }

    public boolean isTimestampEnabled() {
        // A timestamp of 0 or below counts as unset: 0 gives false, 1 gives true.
        return mTimestamp > 0;
    }

    /**
     * Subclasses may narrow this; by default every row with a set timestamp shows it.
     */
    public boolean shouldShowTimestamp() {
        return isTimestampEnabled();
    }
}
