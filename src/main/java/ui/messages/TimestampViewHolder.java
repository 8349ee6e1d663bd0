/*
 * Date header row whose text and spoken description are rebuilt from mTimestamp on every refresh.
 * Every description change also moves accessibility focus to the row.
 */
package ui.messages;

import android.content.Context;
import android.view.View;

import a11y.AccessibilityUtils;
import base.BaseViewHolder;
import com.wdullaer.materialdatetimepicker.time.e_2;
import formatting.MessageTextUtils;
import infra.DateUtils;
import resources.BoolRes;

import java.util.concurrent.TimeUnit;

public final class TimestampViewHolder extends BaseViewHolder {
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);

    @Override
    public final Long getElapsedMillis() {
        // Milliseconds left until one day after the timestamp. For example, a timestamp 2 hours
        // ago gives 22 hours, and the value goes negative once a full day has passed.
        return ONE_DAY_MILLIS + mTimestamp - System.currentTimeMillis();
    }

    @Override
    public final void onRefresh() {
        updateContentDescription();
    }

    @Override
    public final void setContentDescription(String contentDescription) {
        View view = itemView;
        view.setContentDescription(contentDescription);
        View view2 = this.itemView;
        // Each description update, including those from onRefresh, requests accessibility focus on
        // the row.
        AccessibilityUtils.focusForAccessibility(view2);
    }

    @Override
    public final boolean shouldShowTimestamp() {
        boolean isTimestampOnly = e_2.y(BoolRes.message_status_numeric_timestamp_only);
        boolean isRecentDay = DateUtils.isToday(mTimestamp) || DateUtils.isYesterday(mTimestamp);
        // True only for today or yesterday, with timestamps enabled and the
        // message_status_numeric_timestamp_only check false.
        return isTimestampEnabled() && !isTimestampOnly && isRecentDay;
    }

    @Override
    public final void updateContentDescription() {
        View view = itemView;
        Context context = view.getContext();
        String statusString = MessageTextUtils.formatDateHeader(context, mTimestamp);
        setMessageText(statusString);
        setContentDescription(statusString);
    }

    public TimestampViewHolder(View itemView) {
        super(itemView);
    }
}
