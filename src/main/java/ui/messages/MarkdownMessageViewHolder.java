/*
 * Controller message row whose setMessageText chooses between two link styles. Text with markdown
 * links becomes a colored spannable handled by the platform LinkMovementMethod. Other text goes
 * through the base class and gets a LinkClickMovementMethod with no handler only when plain links
 * are detected.
 */
package ui.messages;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import base.BaseViewHolder;
import com.wdullaer.materialdatetimepicker.time.e_2;
import contentcompat.ColorCompat;
import formatting.MessageTextUtils;
import markdown.MarkdownLinkParser;
import movement.LinkClickMovementMethod;
import resources.ColorRes;
import uiutils.ViewUtils;
import viewcompat.ViewCompatUtils;

public final class MarkdownMessageViewHolder extends BaseViewHolder {

    @Override
    public final void setMessageText(String messageText) {
        // Markdown detection wins: text holding both markdown and plain links takes this branch,
        // and the base setMessageText is not called.
        if (MessageTextUtils.hasMarkdownLinks(messageText)) {
            mMessageTextView.setText(MarkdownLinkParser.buildSpannable(messageText, MarkdownLinkParser.parseLinks(messageText),
                    ColorCompat.getColor(getContext(), ColorRes.controller_message_markdown_hyperlink_text_color)));
            mMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            ViewCompatUtils.enableClickableSpanSupport(mMessageTextView);
        } else {
            super.setMessageText(messageText);
            // When no links are found, this branch leaves the text view's movement method
            // untouched.
            if (ViewUtils.containsLinks(messageText)) {
                TextView textView = mMessageTextView;
                LinkClickMovementMethod callback = new LinkClickMovementMethod(null);
                textView.setMovementMethod(callback);
            }
        }
    }

    @Override
    public final void updateContentDescription() {
        TextView textView = mMessageTextView;
        setContentDescription(textView.getText().toString());
    }

    public MarkdownMessageViewHolder(View itemView) {
        super(itemView);
        TextView textView = mMessageTextView;
        e_2.setTextColorRes(textView, ColorRes.conversation_controller_message_text_color);
    }
}
