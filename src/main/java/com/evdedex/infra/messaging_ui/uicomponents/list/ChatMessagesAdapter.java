package com.evdedex.infra.messaging_ui.uicomponents.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import base.BaseViewHolder;
import com.evtario.sportpesa.casino.tz.R;
import data.ChatMessage;
import data.MessageType;
import fragments.ConversationFragment;
import resources.IdRes;
import resources.LayoutRes;
import ui.messages.AgentSeparatorViewHolder;
import ui.messages.BaseMessageViewHolder;
import ui.messages.ConversationSeparatorViewHolder;
import ui.messages.HyperlinkMessageViewHolder;
import ui.messages.LoadMoreViewHolder;
import ui.messages.MarkdownMessageViewHolder;
import messaging.MessagingController;
import model.StructuredContentMessage;
import ui.messages.StructuredContentViewHolder;
import ui.messages.SystemMessageViewHolder;
import ui.messages.TimestampViewHolder;
import ui.messages.TypingIndicatorViewHolder;

/**
 * The conversation's rows, made from the stored messages: a loading row on top while earlier
 * messages load, a date header for each day, a separator line between conversations, an agent
 * separator before an agent's first message in a conversation, each message in the row of its type
 * (structured content rendered in its own row),
 * and the typing indicator while the agent types.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int CONSUMER = 0;
    public static final int AGENT = 1;
    public static final int SYSTEM = 2;
    public static final int CONTROLLER = 3;
    public static final int DATE_HEADER = 4;
    public static final int CONVERSATION_SEPARATOR = 5;
    public static final int AGENT_SEPARATOR = 6;
    public static final int LOAD_MORE = 7;
    public static final int TYPING = 8;
    public static final int STRUCTURED_CONTENT = 9;

    public final ConversationFragment host;
    public final ArrayList<Row> rows = new ArrayList<>();
    public boolean loadingMore;
    public boolean agentTyping;

    public ChatMessagesAdapter(ConversationFragment host) {
        this.host = host;
    }

    public void setMessages(List<ChatMessage> messages) {
        rows.clear();
        if (loadingMore) {
            rows.add(new Row(LOAD_MORE, null, 0));
        }
        String dialogId = null;
        int day = -1;
        boolean agentJoined = false;
        for (ChatMessage message : messages) {
            if (dialogId != null && !dialogId.equals(message.dialogId)) {
                rows.add(new Row(CONVERSATION_SEPARATOR, null, message.timestamp));
                agentJoined = false;
            }
            dialogId = message.dialogId;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(message.timestamp);
            if (calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR) != day) {
                day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
                rows.add(new Row(DATE_HEADER, null, message.timestamp));
            }
            if (message.messageType == MessageType.AGENT && !agentJoined) {
                rows.add(new Row(AGENT_SEPARATOR, null, message.timestamp));
                agentJoined = true;
            }
            rows.add(new Row(typeOf(message), message, message.timestamp));
        }
        if (agentTyping) {
            rows.add(new Row(TYPING, null, 0));
        }
        notifyDataSetChanged();
    }

    public static int typeOf(ChatMessage message) {
        switch (message.messageType) {
            case AGENT:
                return AGENT;
            case SYSTEM:
            case SYSTEM_MASKED:
                return SYSTEM;
            case CONTROLLER:
                return CONTROLLER;
            case STRUCTURED_CONTENT:
                return STRUCTURED_CONTENT;
            default:
                return CONSUMER;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case AGENT:
                return bubble(new HyperlinkMessageViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_agent_bubble, parent, false)));
            case SYSTEM:
                return new SystemMessageViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_system_message, parent, false));
            case CONTROLLER:
                return new MarkdownMessageViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_system_message, parent, false));
            case DATE_HEADER:
                return new TimestampViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_date_header, parent, false));
            case CONVERSATION_SEPARATOR:
                return new ConversationSeparatorViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_conversation_separator, parent, false));
            case AGENT_SEPARATOR:
                return new AgentSeparatorViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_agent_separator, parent, false));
            case LOAD_MORE:
                return new LoadMoreViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_load_more, parent, false));
            case STRUCTURED_CONTENT:
                StructuredContentViewHolder structured = new StructuredContentViewHolder(
                        inflater.inflate(LayoutRes.lpmessaging_ui_structured_content, parent, false), MessagingController.instance.brandId);
                structured.applyBubbleStyle();
                return bubble(structured);
            case TYPING:
                return new TypingIndicatorViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_typing_indicator, parent, false));
            default:
                return bubble(new BaseMessageViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_consumer_bubble, parent, false)));
        }
    }

    /** A bubble's links go to the host, and a long press copies its text. */
    BaseViewHolder bubble(BaseMessageViewHolder holder) {
        holder.mActionsHandler = host;
        holder.itemView.setOnLongClickListener(view -> {
            host.copy(holder.getTextToCopy());
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.mTimestamp = row.time;
        switch (row.type) {
            case CONSUMER:
            case AGENT:
                BaseMessageViewHolder bubble = (BaseMessageViewHolder) holder;
                bubble.bind(row.message.text, true);
                if (row.type == CONSUMER) {
                    bindPreview(bubble, row.message);
                }
                bubble.setStatus(row.type == CONSUMER ? holder.getContext().getResources()
                        .getStringArray(R.array.lp_message_states)[row.message.messageState.ordinal()] : "", row.time);
                break;
            case STRUCTURED_CONTENT:
                StructuredContentViewHolder structured = (StructuredContentViewHolder) holder;
                structured.clearContent();
                structured.itemView.setVisibility(View.VISIBLE);
                structured.structureFrame.setVisibility(View.VISIBLE);
                structured.mStatusLayout.setVisibility(View.VISIBLE);
                structured.setStatus("", row.time);
                structured.bindStructuredContent(new StructuredContentMessage(row.message.text), host, null);
                break;
            case TYPING:
                TypingIndicatorViewHolder typing = (TypingIndicatorViewHolder) holder;
                typing.bind(null, true);
                typing.typingIndicator.setVisibility(View.VISIBLE);
                ((android.graphics.drawable.AnimationDrawable) typing.typingIndicator.getDrawable()).start();
                break;
            case DATE_HEADER:
                holder.updateContentDescription();
                holder.itemView.setVisibility(holder.shouldShowTimestamp() ? View.VISIBLE : View.GONE);
                break;
            default:
                holder.setMessageText(row.message != null ? row.message.text
                        : holder.getContext().getString(row.type == AGENT_SEPARATOR ? R.string.lp_agent_joined
                        : row.type == LOAD_MORE ? R.string.lp_loading_more : R.string.lp_conversation_ended));
                holder.updateContentDescription();
        }
        Long left = holder.getElapsedMillis();
        if (left != null && left > 0) {
            holder.itemView.postDelayed(holder::onRefresh, left);
        }
    }

    /** A message sent with a link preview shows the typed text, and the page's title and description under it. */
    void bindPreview(BaseMessageViewHolder bubble, ChatMessage message) {
        TextView preview = bubble.itemView.findViewById(IdRes.lpui_link_preview);
        preview.setVisibility(View.GONE);
        if (message.messageType == MessageType.CONSUMER_URL || message.messageType == MessageType.CONSUMER_URL_MASKED) {
            try {
                JSONObject link = new JSONObject(message.text).getJSONObject("message_with_url");
                bubble.bind(link.getString("original_message"), true);
                preview.setText(link.optString("title") + "\n" + link.optString("description"));
                preview.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                // A text that is not a preview's JSON is shown as it is.
            }
        }
    }

    /** A row: its type, the message it shows (if any) and its time. */
    public static final class Row {
        public final int type;
        public final ChatMessage message;
        public final long time;

        public Row(int type, ChatMessage message, long time) {
            this.type = type;
            this.message = message;
            this.time = time;
        }
    }
}
