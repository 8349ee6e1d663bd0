package com.evdedex.infra.messaging_ui.uicomponents.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import base.BaseViewHolder;
import com.evtario.sportpesa.casino.tz.R;
import data.ChatMessage;
import data.MessageType;
import fragments.ConversationFragment;
import resources.LayoutRes;
import ui.messages.BaseMessageViewHolder;

/**
 * The conversation's rows, made from the stored messages: each message gets the row of its type
 * (the consumer's and the agent's bubbles).
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int CONSUMER = 0;
    public static final int AGENT = 1;

    public final ConversationFragment host;
    public final ArrayList<Row> rows = new ArrayList<>();

    public ChatMessagesAdapter(ConversationFragment host) {
        this.host = host;
    }

    public void setMessages(List<ChatMessage> messages) {
        rows.clear();
        for (ChatMessage message : messages) {
            rows.add(new Row(typeOf(message), message));
        }
        notifyDataSetChanged();
    }

    public static int typeOf(ChatMessage message) {
        return message.messageType == MessageType.AGENT ? AGENT : CONSUMER;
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
        BaseMessageViewHolder holder = new BaseMessageViewHolder(inflater.inflate(
                viewType == AGENT ? LayoutRes.lpmessaging_ui_agent_bubble : LayoutRes.lpmessaging_ui_consumer_bubble, parent, false));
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
        BaseMessageViewHolder bubble = (BaseMessageViewHolder) holder;
        bubble.bind(row.message.text, true);
        bubble.setStatus(row.type == CONSUMER
                ? holder.getContext().getResources().getStringArray(R.array.lp_message_states)[row.message.messageState.ordinal()] : "", row.message.timestamp);
    }

    /** A row: its type, and the message it shows (if any). */
    public static final class Row {
        public final int type;
        public final ChatMessage message;

        public Row(int type, ChatMessage message) {
            this.type = type;
            this.message = message;
        }
    }
}
