/*
 * Agent row that renders structured-content JSON into a container inside the bubble. It acts as
 * the StructuredContentHost for the controller that does the rendering. bindStructuredContent
 * makes the row visible, builds a new controller and registers the shared logger. It then either
 * hides the whole row when the controller says so, or gives the controller the container and
 * renders. Any exception adds a failure text view instead. Images requested by the controller load
 * through Picasso with an error listener tied to this row's brand id.
 */
package ui.messages;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wdullaer.materialdatetimepicker.time.e_2;
import hostcallbacks.AgentDetails;
import hostcallbacks.HostStructuredContentListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import logging.Logger;
import model.StructuredContentMessage;
import movement.LinkClickMovementMethod;
import registry.StructuredContentLoggers;
import rendering.ContainerRenderer;
import resources.ColorRes;
import resources.DimenRes;
import resources.DrawableRes;
import resources.IdRes;
import resources.LayoutRes;
import resources.StringRes;
import scui.StructuredContentHost;
import strings.StringHelper;
import structuredcontent.StructuredContentController;
import viewcompat.ViewCompatApi;

import org.json.JSONObject;

public final class StructuredContentViewHolder extends BaseMessageViewHolder implements StructuredContentHost {
    public static final int NO_MARGIN = 0;
    /**
     * Brand whose auth params the image error listener looks up for analytics.
     */
    public String brandId;
    public StructuredContentController structuredContentView;
    public ConstraintLayout structureContainer;
    public ConstraintLayout structureFrame;
    /**
     * Set on each structured bind from whether agent details were passed; decides which
     * accessibility branch updateContentDescription takes.
     */
    public boolean hasAgentPhoto;

    @Override
    public final void updateContentDescription() {
        String agent = this.itemView.getContext().getString(StringRes.lp_accessibility_agent);
        String name = TextUtils.isEmpty(mAgentNickName) ? "" : StringHelper.concat(new StringBuilder(), mAgentNickName, ",");
        CharSequence contentDescription = structureContainer.getContentDescription();
        StringBuilder sb = new StringBuilder(contentDescription == null ? "" : contentDescription);
        // With an agent photo, the container description goes onto its first child and both the
        // row and the container are excluded from accessibility, so only that child is announced.
        // If the container has no children, nothing is changed.
        if (hasAgentPhoto) {
            View header = structureContainer.getChildAt(0);
            if (header != null) {
                header.setContentDescription(sb.toString());
                View view = itemView;
                ViewCompatApi.setImportantForAccessibility(view, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                ViewCompatApi.setImportantForAccessibility(structureContainer, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            // Both inserts go to index 0, so the agent label ends up before the nickname. Example:
            // label Agent, nickname Ann and container text Menu give "Agent Ann, Menu, " followed
            // by the status and, when timestamps are enabled, the formatted time. An empty
            // nickname leaves two spaces after the label.
            sb.insert(0, name + " ");
            sb.insert(0, agent + " ");
            sb.append(", ").append(getStatusDescription()).append(" ");
            String sendingMessageText = formatTime(mTimestamp);
            setContentDescription(sb.append(isTimestampEnabled() ? sendingMessageText : "").toString());
        }
    }

    @Override
    public final void applyBubbleStyle() {
        e_2.setBubbleStroke(mMessageTextView, ColorRes.agent_bubble_stroke_color, DimenRes.agent_bubble_stroke_width);
        e_2.setBubbleColor(mMessageTextView, ColorRes.agent_bubble_background_color);
    }

    @Override
    public final void bind(String text, boolean adminNickName) {
        // Links in the text bubble are handled by a LinkClickMovementMethod tied to the actions
        // handler; the adminNickName flag is not used here.
        mMessageTextView.setLinksClickable(true);
        mMessageTextView.setMovementMethod(new LinkClickMovementMethod(mActionsHandler));
        setMessageText(text);
        // When the text view has no text, it is taken out of accessibility traversal.
        if (hasText(mMessageTextView)) {
            mMessageTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            mMessageTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public final void bindStructuredContent(StructuredContentMessage structureContentResponse, HostStructuredContentListener hostStructuredContentListener, AgentDetails agentDetails) {
        // The status row is indented by the avatar's width plus its left and right margins, which
        // requires ConstraintLayout params on the avatar. Example: width 40 with margins 8 and 4
        // gives 52 px of left padding.
        mStatusLayout.setPadding(mAvatarView.getLayoutParams().width + ((ConstraintLayout.LayoutParams) mAvatarView.getLayoutParams()).rightMargin + ((ConstraintLayout.LayoutParams) mAvatarView.getLayoutParams()).leftMargin,
                NO_MARGIN, NO_MARGIN, NO_MARGIN);
        // A row recycled from hidden content is shown again unless this content is hidden too.
        structureFrame.setVisibility(View.VISIBLE);
        mStatusLayout.setVisibility(View.VISIBLE);
        itemView.setVisibility(View.VISIBLE);
        try {
            // A new controller is created on every bind, and the shared logger is added to the
            // global list each time.
            structuredContentView = new StructuredContentController(itemView.getContext(), hostStructuredContentListener, agentDetails, this);
            AgentStructuredContentLogger listener = AgentStructuredContentLogger.INSTANCE;
            StructuredContentLoggers.loggers.add(listener);
            JSONObject agentUiJson = new JSONObject(structureContentResponse.content.json);
            // hasAgentPhoto is set before rendering so that updateContentDescription below picks
            // the right branch.
            hasAgentPhoto = agentDetails != null;
            if (structuredContentView.shouldHide(agentUiJson)) {
                structureFrame.setVisibility(View.GONE);
                mStatusLayout.setVisibility(View.GONE);
                itemView.setVisibility(View.GONE);
            } else {
                StructuredContentController controller = structuredContentView;
                ((ContainerRenderer) controller.renderer).container = structureContainer;
                controller.render(agentUiJson);
                updateContentDescription();
            }
        } catch (Exception e) {
            Logger.INSTANCE.errorWithCause("AmsAgentStructuredContentViewHolder", 350, "Failed to load Structure Content: ", e);
            TextView textView = (TextView) LayoutInflater.from(structureContainer.getContext()).inflate(LayoutRes.lpmessaging_ui_chat_bubble_sc_element_text_view, structureContainer, false);
            textView.setText(StringRes.lp_structured_content_display_failed);
            structureContainer.setContentDescription(textView.getContext().getString(StringRes.lp_structured_content_display_failed));
            structureContainer.addView(textView);
            textView.setBackground(itemView.getResources().getDrawable(DrawableRes.vertical_border_line));
        }
    }

    @Override
    public final void hideContent() {
        // INVISIBLE keeps the status row and avatar in the layout, so the row keeps its space.
        mStatusLayout.setVisibility(View.INVISIBLE);
        mAvatarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void loadIcon(ImageView imageView, String imageUrl) {
        imageView.getContext();
        RequestCreator requestData = Picasso.get().load(imageUrl);
        requestData.error(DrawableRes.lp_messaging_ui_icon_image_broken);
        requestData.into(imageView, new StructuredContentImageErrorListener(this, imageUrl));
    }

    @Override
    public final void onAttach() { }

    @Override
    public final void onDetach() { }

    @Override
    public final void clearContent() {
        // Only the rendered views are removed; the controller and visibility state stay until the
        // next bind.
        structureContainer.removeAllViews();
    }

    public StructuredContentViewHolder(View itemView, String brandId) {
        super(itemView);
        structureContainer = (ConstraintLayout) itemView.findViewById(IdRes.lpui_agent_structured_content_container);
        structureFrame = (ConstraintLayout) itemView.findViewById(IdRes.lpui_structure_content_frame);
        this.brandId = brandId;
    }
}
