/*
 * Agent message row whose text may hold markdown links. bind lets the base class bind first, then
 * parses the links once. It keeps the raw text for copying and the link list for the spoken link
 * count. It then replaces the displayed text with a colored spannable whose link clicks go to the
 * actions handler. updateContentDescription builds two descriptions from that state, one on the
 * text view and one on the row.
 */
package ui.messages;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.e_2;
import contentcompat.ColorCompat;
import markdown.MarkdownLinkParser;
import movement.LinkClickMovementMethod;
import resources.BoolRes;
import resources.ColorRes;
import resources.PluralRes;
import resources.StringRes;
import viewcompat.ViewCompatUtils;

import java.util.ArrayList;
import java.util.List;

public final class HyperlinkMessageViewHolder extends BaseMessageViewHolder {
    /**
     * Raw, unparsed text from the last non-null bind; empty until then.
     */
    public String copyText = "";
    public ArrayList hyperlinkList = new ArrayList<>();

    @Override
    public final String getTextToCopy() {
        // When the lp_markdown_hyperlink_copy_text_only check passes, the base class decides the
        // copied text; otherwise the raw markdown source saved in bind is copied.
        if (e_2.y(BoolRes.lp_markdown_hyperlink_copy_text_only)) {
            String copyTextFull = super.getTextToCopy();
            return copyTextFull;
        }
        return copyText;
    }

    @Override
    public final void updateContentDescription() {
        Context context = getContext();
        String agent = context.getResources().getString(StringRes.lp_accessibility_agent);
        Context context2 = getContext();
        // The plural form is chosen by the number of parsed links, so a message with zero links
        // still gets a link-count phrase.
        String links = context2.getResources().getQuantityString(PluralRes.lp_accessibility_links, hyperlinkList.size(), Integer.valueOf(hyperlinkList.size()));
        String status = getStatusDescription();
        TextView textView = mMessageTextView;
        // The text view gets text, link count, status and time without any agent prefix; the row
        // description below adds the agent label and nickname in front.
        StringBuilder append = new StringBuilder().append(textView.getText()).append(", ").append(links).append(", ").append(status).append(' ');
        textView.setContentDescription(append.append(mTimeDescription).toString());
        String agentNickname = TextUtils.isEmpty(mAgentNickName) ? "" : mAgentNickName;
        StringBuilder sb = new StringBuilder();
        sb.append(agent).append(' ').append(agentNickname).append(" : ");
        TextView textView2 = mMessageTextView;
        StringBuilder append2 = sb.append(textView2.getText()).append(", ").append(links).append(' ').append(status).append(' ');
        setContentDescription(append2.append(mTimeDescription).toString());
    }

    @Override
    public final void bind(String text, boolean isRegisteredUser) {
        // The flag passed to the base bind is always true, whatever the caller passes.
        super.bind(text, true);
        // A null text leaves the previous copy text, link list and spannable in place.
        if (text != null) {
            this.copyText = text;
            List links = MarkdownLinkParser.parseLinks(text);
            this.hyperlinkList = (ArrayList) links;
            TextView textView = this.mMessageTextView;
            SpannableStringBuilder s = MarkdownLinkParser.buildSpannable(text, links,
                    ColorCompat.getColor(textView.getContext(), ColorRes.agent_bubble_message_markdown_hyperlink_text_color));
            TextView textView2 = this.mMessageTextView;
            LinkClickMovementMethod callback = new LinkClickMovementMethod(this.mActionsHandler);
            textView2.setMovementMethod(callback);
            TextView textView3 = this.mMessageTextView;
            textView3.setText(s);
            ViewCompatUtils.enableClickableSpanSupport(this.mMessageTextView);
        }
    }

    public HyperlinkMessageViewHolder(View itemView) {
        super(itemView);
    }
}
