/*
 * Turns the ordered list of stored chat messages into display rows and binds each row to a view
 * holder. setMessages rebuilds the rows from scratch, inserting the loading, date, conversation
 * and agent marker rows around the messages. typeOf picks a message's row type, and
 * onCreateViewHolder and onBindViewHolder map each type to its holder and fill it. Bubble holders
 * report back to this adapter, which also keeps the selection as a set of keys. The loadingMore
 * and agentTyping flags only take effect at the next setMessages call.
 */
package com.evdedex.infra.messaging_ui.uicomponents.list;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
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
import model.FileMessageType;
import model.StructuredContentMessage;
import com.squareup.picasso.Picasso;
import ui.messages.DocumentFileViewHolder;
import ui.messages.FileStatusProcessor;
import ui.messages.ImageFileViewHolder;
import ui.messages.LinkPreviewViewHolder;
import ui.messages.VisibilityListener;
import ui.messages.VoiceFileViewHolder;
import ui.messages.StructuredContentViewHolder;
import ui.messages.SystemMessageViewHolder;
import ui.messages.TimestampViewHolder;
import ui.messages.TypingIndicatorViewHolder;

/**
 * The conversation's rows, made from the stored messages: a loading row on top while earlier
 * messages load, a date header for each day, a separator line between conversations, an agent
 * separator before an agent's first message in a conversation, each message in the row of its type
 * (structured content rendered in its own row; a file in an image, document or voice row),
 * and the typing indicator while the agent types. It is its rows' actions handler: links go to the
 * host, and while rows are selected a tap on an image selects it.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Row types, which are also the RecyclerView view types. Marker rows (date, separators, load
     * more, typing) have no message; the file and preview types replace a message's own type.
     */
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
    public static final int IMAGE = 10;
    public static final int DOCUMENT = 11;
    public static final int VOICE = 12;
    public static final int LINK_PREVIEW = 13;

    /**
     * Receives copied text and serves as the host for structured content.
     */
    public final ConversationFragment host;
    /**
     * Rebuilt in full by setMessages; adapter positions index this list.
     */
    public final ArrayList<Row> rows = new ArrayList<>();
    /**
     * Read only by setMessages, so set it before calling that for the loading row to appear or
     * disappear.
     */
    public boolean loadingMore;
    /**
     * Like loadingMore, this only shows or hides the typing row on the next setMessages.
     */
    public boolean agentTyping;
    /** Keys of the selected rows (their times). */
    public final HashSet<Integer> selected = new HashSet<>();

    public ChatMessagesAdapter(ConversationFragment host) {
        this.host = host;
    }

    public void setMessages(List<ChatMessage> messages) {
        // Everything is dropped and rebuilt, and the final notifyDataSetChanged redraws every row.
        rows.clear();
        if (loadingMore) {
            rows.add(new Row(LOAD_MORE, null, 0));
        }
        // State carried while walking the messages in order: the previous dialog id, the previous
        // day key, and whether an agent row was already seen in the current conversation.
        String dialogId = null;
        int day = -1;
        boolean agentJoined = false;
        for (ChatMessage message : messages) {
            // The first message never gets a separator, because dialogId starts null. Each later
            // change of dialog id adds one and resets agentJoined. Example: dialog ids A, A, B
            // give rows A, A, separator, B.
            if (dialogId != null && !dialogId.equals(message.dialogId)) {
                rows.add(new Row(CONVERSATION_SEPARATOR, null, message.timestamp));
                agentJoined = false;
            }
            dialogId = message.dialogId;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(message.timestamp);
            // Day key is year*1000 + day of year in the device's time zone, and a header is added
            // whenever it changes, including for the first message, since day starts at -1.
            // Example: day 365 of year 1 gives 1365 and day 1 of year 2 gives 2001. Day of year
            // never reaches 1000, so different days never share a key.
            if (calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR) != day) {
                day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
                rows.add(new Row(DATE_HEADER, null, message.timestamp));
            }
            // Only agent messages count, and the separator goes before the first of them in each
            // conversation.
            if (message.messageType == MessageType.AGENT && !agentJoined) {
                rows.add(new Row(AGENT_SEPARATOR, null, message.timestamp));
                agentJoined = true;
            }
            rows.add(new Row(typeOf(message), message, message.timestamp));
        }
        // The typing row, like the loading row, has no message and time 0.
        if (agentTyping) {
            rows.add(new Row(TYPING, null, 0));
        }
        notifyDataSetChanged();
    }

    public static int typeOf(ChatMessage message) {
        // A file takes precedence over the message type: any fileRowId of 0 or more makes a file
        // row, chosen by MIME prefix. Example: "image/png" gives IMAGE, "audio/ogg" gives VOICE
        // and "application/pdf" gives DOCUMENT. contentType must then be non-null.
        if (message.fileRowId >= 0) {
            return message.contentType.startsWith("image/") ? IMAGE : message.contentType.startsWith("audio/") ? VOICE : DOCUMENT;
        }
        // Both URL kinds become preview rows. Every type not listed, the consumer's own included,
        // falls to CONSUMER.
        switch (message.messageType) {
            case CONSUMER_URL:
            case CONSUMER_URL_MASKED:
                return LINK_PREVIEW;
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
        // Bubbles go through bubble(); system, controller, header, separator, loading and typing
        // rows get no long press. CONTROLLER rows reuse the system message layout with a markdown
        // holder.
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
                // Reads MessagingController.instance.brandId, so the controller must exist. The
                // bubble style is applied once at creation, not on each bind.
                StructuredContentViewHolder structured = new StructuredContentViewHolder(
                        inflater.inflate(LayoutRes.lpmessaging_ui_structured_content, parent, false), MessagingController.instance.brandId);
                structured.applyBubbleStyle();
                return bubble(structured);
            case IMAGE:
                // File holders are created with an agent file kind; bindFile later sets the
                // processor's real source type.
                return bubble(new ImageFileViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_image_bubble, parent, false), FileMessageType.AGENT_IMAGE));
            case DOCUMENT:
                return bubble(new DocumentFileViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_file_bubble, parent, false), FileMessageType.AGENT_DOCUMENT));
            case VOICE:
                return bubble(new VoiceFileViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_file_bubble, parent, false), FileMessageType.AGENT_VOICE));
            case LINK_PREVIEW:
                return bubble(new LinkPreviewViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_consumer_bubble, parent, false)));
            case TYPING:
                return new TypingIndicatorViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_typing_indicator, parent, false));
            default:
                return bubble(new BaseMessageViewHolder(inflater.inflate(LayoutRes.lpmessaging_ui_consumer_bubble, parent, false)));
        }
    }

    /** A bubble's links go to the host, and a long press copies its text. */
    BaseViewHolder bubble(BaseMessageViewHolder holder) {
        // Registers this adapter as the holder's actions handler, so the holder's actions come
        // back here.
        holder.mActionsHandler = this;
        // Returning true consumes the long press. The text is taken from the holder at press time,
        // so a recycled holder copies its current message.
        holder.itemView.setOnLongClickListener(view -> {
            host.copy(holder.getTextToCopy());
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Row row = rows.get(position);
        // Every row type, marker rows included, gets the row's time on its holder before anything
        // else.
        holder.mTimestamp = row.time;
        switch (row.type) {
            case CONSUMER:
            case AGENT:
            case LINK_PREVIEW:
            case IMAGE:
            case DOCUMENT:
            case VOICE:
                BaseMessageViewHolder bubble = (BaseMessageViewHolder) holder;
                // Anything not from the agent counts as the consumer's own. It gets a delivery
                // status and, for files, the right-hand side.
                boolean consumer = row.message.messageType != MessageType.AGENT;
                // The raw text is bound first; for a preview, bindPreview then replaces it with
                // the original message.
                bubble.bind(row.message.text, true);
                if (row.type == LINK_PREVIEW) {
                    bindPreview((LinkPreviewViewHolder) bubble, row.message);
                }
                if (row.message.fileRowId >= 0) {
                    bindFile(bubble, row.message, consumer, position);
                }
                // The label is taken by the message state's ordinal from a string array, so the
                // array must list one entry per state in enum order. Agent bubbles show an empty
                // status.
                bubble.setStatus(consumer ? holder.getContext().getResources()
                        .getStringArray(R.array.lp_message_states)[row.message.messageState.ordinal()] : "", row.time);
                break;
            case STRUCTURED_CONTENT:
                StructuredContentViewHolder structured = (StructuredContentViewHolder) holder;
                // Holders are recycled, so old structured content is cleared before the message
                // text is parsed and rendered again.
                structured.clearContent();
                structured.setStatus("", row.time);
                structured.bindStructuredContent(new StructuredContentMessage(row.message.text), host, null);
                break;
            case TYPING:
                TypingIndicatorViewHolder typing = (TypingIndicatorViewHolder) holder;
                typing.bind(null, true);
                // The indicator is shown and its frame animation started on every bind; its
                // drawable must be an AnimationDrawable.
                typing.typingIndicator.setVisibility(View.VISIBLE);
                ((android.graphics.drawable.AnimationDrawable) typing.typingIndicator.getDrawable()).start();
                break;
            case DATE_HEADER:
                holder.updateContentDescription();
                // A header can bind but stay hidden: GONE takes it out of layout when the holder
                // says no timestamp should show.
                holder.itemView.setVisibility(holder.shouldShowTimestamp() ? View.VISIBLE : View.GONE);
                break;
            default:
                // Marker rows have no message, so their text comes from resources. The agent
                // separator gets agent-joined, the loading row gets loading-more, and the
                // conversation separator, like any other messageless row, gets conversation-ended.
                holder.setMessageText(row.message != null ? row.message.text
                        : holder.getContext().getString(row.type == AGENT_SEPARATOR ? R.string.lp_agent_joined
                        : row.type == LOAD_MORE ? R.string.lp_loading_more : R.string.lp_conversation_ended));
                holder.updateContentDescription();
        }
        Long left = holder.getElapsedMillis();
        // A null or non-positive delay posts nothing. Example: 30000 runs onRefresh on the row's
        // view thirty seconds later.
        if (left != null && left > 0) {
            holder.itemView.postDelayed(holder::onRefresh, left);
        }
    }

    /**
     * A message sent with a link preview shows the typed text, and the page's title and description
     * under it, and the page's image once it has loaded.
     */
    void bindPreview(LinkPreviewViewHolder bubble, ChatMessage message) {
        TextView preview = bubble.itemView.findViewById(IdRes.lpui_link_preview);
        // The preview text and image start hidden, so a recycled holder never shows an earlier
        // message's preview.
        preview.setVisibility(View.GONE);
        bubble.previewImage.setVisibility(View.GONE);
        if (message.messageType == MessageType.CONSUMER_URL || message.messageType == MessageType.CONSUMER_URL_MASKED) {
            try {
                // Expects {"message_with_url": {"original_message", "title", "description",
                // "image_url"}}, where only original_message is required. With no title and no
                // description, the preview holds just a line break between two empty strings.
                JSONObject link = new JSONObject(message.text).getJSONObject("message_with_url");
                bubble.bind(link.getString("original_message"), true);
                preview.setText(link.optString("title") + "\n" + link.optString("description"));
                preview.setVisibility(View.VISIBLE);
                // An empty or missing image URL skips loading and leaves the image hidden.
                if (!link.optString("image_url").isEmpty()) {
                    Picasso.get().load(link.optString("image_url")).into(bubble.previewImage, new VisibilityListener(bubble, 1));
                }
            } catch (JSONException e) {
                // A text that is not a preview's JSON is shown as it is.
            }
        }
    }

    /**
     * A file's row, on the side of who sent it, shows its caption or name, and the file as the files
     * store keeps it (the row's saved state): the image, and the upload or download status.
     */
    void bindFile(BaseMessageViewHolder bubble, ChatMessage message, boolean consumer, int position) {
        ((LinearLayout) bubble.itemView).setGravity(consumer ? Gravity.END : Gravity.START);
        // The saved state is looked up in the controller's file rows by fileRowId cast to int, and
        // it must exist, because its extras are read without a check. A missing EXTRA_LOCAL_URL or
        // EXTRA_PREVIEW reads as null.
        Bundle state = MessagingController.instance.files.rows.get((int) message.fileRowId);
        FileStatusProcessor processor;
        // Image and voice holders are tested first, and any other bubble is taken as a document
        // holder, which covers the three file row types.
        if (bubble instanceof ImageFileViewHolder) {
            ImageFileViewHolder image = (ImageFileViewHolder) bubble;
            image.bindImage(message.fileRowId, state.getString("EXTRA_LOCAL_URL"), state.getString("EXTRA_PREVIEW"), position);
            processor = image.fileProcessor;
        } else if (bubble instanceof VoiceFileViewHolder) {
            VoiceFileViewHolder voice = (VoiceFileViewHolder) bubble;
            voice.fileRowId = message.fileRowId;
            // A voice row also keeps the message's sequence as its message row id.
            voice.messageRowId = message.sequence;
            voice.remoteUrl = state.getString("EXTRA_PREVIEW");
            voice.localPath = state.getString("EXTRA_LOCAL_URL");
            processor = voice.fileProcessor;
        } else {
            ((DocumentFileViewHolder) bubble).fileRowId = message.fileRowId;
            processor = ((DocumentFileViewHolder) bubble).fileProcessor;
        }
        // Replaces the agent kind given at creation with one derived from the content type and
        // sender, then restores the saved state into the processor.
        processor.sourceType = FileMessageType.of(message.contentType, consumer);
        processor.restoreState(state);
    }

    public boolean isSelectionMode() {
        // Selection mode lasts exactly as long as at least one key is selected.
        return !selected.isEmpty();
    }

    /** Selects the row with this key, or leaves it; answers whether it is now selected. */
    public boolean toggleSelection(int key, BaseViewHolder holder, Object extra) {
        // remove answers whether the key was present: a present key is removed and an absent one
        // added. holder and extra are unused. Example: toggling key 5 twice answers true, then
        // false.
        if (!selected.remove(key)) {
            selected.add(key);
        }
        return selected.contains(key);
    }

    /** A row: its type, the message it shows (if any) and its time. */
    public static final class Row {
        public final int type;
        public final ChatMessage message;
        /**
         * The message timestamp for message rows and for markers placed before a message; 0 for
         * the loading and typing rows.
         */
        public final long time;

        public Row(int type, ChatMessage message, long time) {
            this.type = type;
            this.message = message;
            this.time = time;
        }
    }
}
