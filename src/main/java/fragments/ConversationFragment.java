package fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessagesAdapter;
import com.evdedex.infra.ui.view.uicomponents.BaseEnterMessage;

import chat.command.SendMessageCommand;
import core.AppRoot;
import core.Session;
import data.Conversation;
import infra.ModeType;
import input.MessageInput;
import messaging.MessagingController;
import resources.IdRes;
import resources.LayoutRes;

/**
 * The conversation: the messages of the live chat's session in a list, and the enter-message bar
 * that sends the consumer's text (SendMessageCommand) to the open conversation, or to a new one.
 * Opened on an open conversation, it loads its messages again (HistoryRequest) under a loading row.
 * While the screen is stopped the session's mode is CLOSE, so no delivery states are reported.
 */
public class ConversationFragment extends Fragment implements BaseEnterMessage.SendListener, MessagingController.TypingListener,
        hostcallbacks.HostStructuredContentListener, host.ConversationHost {

    public ChatMessageListRecyclerView list;
    public ChatMessagesAdapter adapter;
    public Session session;
    public final Runnable refresh = () -> {
        adapter.setMessages(session.messages.messages);
        list.scrollToPosition(Math.max(0, adapter.getItemCount() - 1));
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.lpmessaging_ui_conversation_fragment, container, false);
        list = root.findViewById(IdRes.lpui_chat_list);
        adapter = new ChatMessagesAdapter(this);
        list.setAdapter(adapter);
        ((BaseEnterMessage) root.findViewById(IdRes.lpui_enter_message)).listener = this;
        MessagingController controller = MessagingController.instance;
        if (controller != null) {
            Object current = AppRoot.getInstance().session;
            session = current != null && ((Session) current).controller == controller ? (Session) current : new Session(controller);
            AppRoot.getInstance().session = session;
            session.messages.listeners.add(refresh);
            controller.typingListener = this;
            Conversation conversation = session.conversations.getCurrent();
            if (conversation != null && conversation.state == status.DialogStatus.OPEN) {
                adapter.loadingMore = true;
                events.EventBus.getInstance().post(new request.HistoryRequest(session, conversation.conversationId, conversation.dialogId,
                        () -> adapter.loadingMore = false));
            }
            refresh.run();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (session != null) {
            session.settings.mode = ModeType.OPEN;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (session != null) {
            session.settings.mode = ModeType.CLOSE;
        }
    }

    @Override
    public void onDestroyView() {
        if (session != null) {
            session.messages.listeners.remove(refresh);
        }
        super.onDestroyView();
    }

    /**
     * Sends to the open conversation's dialog, or (with the temporary ids) opens a new one. A text
     * with a web address goes with the page's preview (SendMessageWithUrlCommand), or as it is when
     * the page can't be had.
     */
    @Override
    public void onSend(String text) {
        if (session == null) {
            return;
        }
        Conversation conversation = session.conversations.getCurrent();
        String conversationId = conversation == null ? "TEMP_CONVERSATION" : conversation.conversationId;
        String dialogId = conversation == null ? "TEMP_DIALOG" : conversation.dialogId;
        java.util.regex.Matcher link = android.util.Patterns.WEB_URL.matcher(text);
        if (!link.find()) {
            new SendMessageCommand(session, conversationId, dialogId, new MessageInput(text)).execute();
            return;
        }
        String url = link.group().contains("://") ? link.group() : "https://" + link.group();
        preview.LinkPreviewLoader.load(url, (title, description, imageUrl, siteName) -> {
            if (title == null) {
                new SendMessageCommand(session, conversationId, dialogId, new MessageInput(text)).execute();
            } else {
                new chat.command.SendMessageWithUrlCommand(session, conversationId, dialogId, new MessageInput(text), url, title,
                        description, imageUrl, siteName).execute();
            }
        });
    }

    /** Shows or hides the typing indicator at the end of the list. */
    @Override
    public void setAgentTyping(boolean typing) {
        adapter.agentTyping = typing;
        refresh.run();
    }

    /** A tapped link (or structured content's button) opens in the browser. */
    @Override
    public void onUrlClicked(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the kept image at path (a tapped image row) over the conversation; back returns to it. */
    public void openFile(String path, int position) {
        Bundle args = new Bundle();
        args.putString("imageUri", path);
        app.feedback.FullImageFragment image = new app.feedback.FullImageFragment();
        image.setArguments(args);
        getParentFragmentManager().beginTransaction().add(getId(), image).addToBackStack(null).commit();
    }

    /** A long-pressed message's text goes to the clipboard. */
    public void copy(String text) {
        ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("message", text));
    }
}
