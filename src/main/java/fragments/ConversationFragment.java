/*
 * onCreateView reuses or creates the Session stored in AppRoot, registers refresh on its messages
 * and becomes the controller's typing listener. onStart and onStop switch the session mode and
 * register or unregister the form receiver. Outgoing text goes through onSend. Panes are pushed
 * into the child fragment manager by showPane. The pane callbacks (onOpened, setActive,
 * setFormShown and the rest) hide or show the enter-message bar and set the activity title. When
 * MessagingController.instance is null, session stays null and sending, mode changes and listener
 * cleanup are skipped.
 */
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
 * It hosts the conversation's panes (app.feedback) above the enter-message bar: the survey when the
 * agent closes the conversation, the full image, the secure form of a form invitation
 * (BROADCAST_UPDATE_FORM_URL), and hears from them (CsatHostListener).
 */
public class ConversationFragment extends Fragment implements BaseEnterMessage.SendListener, MessagingController.TypingListener,
        hostcallbacks.HostStructuredContentListener, app.feedback.CsatHostListener, app.feedback.ImageActionHandler, host.ConversationHost {

    /** The request code of the file picker the attach button opens. */
    public static final int PICK_FILE = 15;

    public ChatMessageListRecyclerView list;
    public ChatMessagesAdapter adapter;
    public Session session;
    /**
     * Rebuilds the adapter from the session's message list and scrolls to the last row. Math.max
     * keeps an empty list at position 0 (0 - 1 = -1 becomes 0). It runs on every message change,
     * on typing changes and once at creation.
     */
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
        // Any openable file type may be picked; the result comes back in onActivityResult under
        // PICK_FILE.
        root.findViewById(com.evtario.sportpesa.casino.tz.R.id.lpui_attach).setOnClickListener(
                view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE));
        MessagingController controller = MessagingController.instance;
        if (controller != null) {
            Object current = AppRoot.getInstance().session;
            // The stored session is reused only while it belongs to the current controller.
            // Otherwise a new Session replaces it in AppRoot, so a different controller starts
            // from an empty session.
            session = current != null && ((Session) current).controller == controller ? (Session) current : new Session(controller);
            AppRoot.getInstance().session = session;
            // Removed again in onDestroyView, so the session does not keep calling refresh into a
            // destroyed view.
            session.messages.listeners.add(refresh);
            new app.tasks.MultiTaskCallback(root.findViewById(IdRes.lpui_enter_message), 0)
                    .onComposeReady(getString(com.evtario.sportpesa.casino.tz.R.string.lp_enter_message_hint));
            controller.typingListener = this;
            Conversation conversation = session.conversations.getCurrent();
            if (conversation != null && conversation.state == status.DialogStatus.OPEN) {
                // The loading row stays until the HistoryRequest's callback clears it.
                adapter.loadingMore = true;
                events.EventBus.getInstance().post(new request.HistoryRequest(session, conversation.conversationId, conversation.dialogId,
                        () -> adapter.loadingMore = false));
            }
            // Fills the list at once from what the session already holds, before any history
            // reply.
            refresh.run();
        }
        return root;
    }

    /** A form invitation's page address (MessagingTask kind 3) opens the secure form. */
    public final android.content.BroadcastReceiver formReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            app.feedback.SecuredFormFragment form = new app.feedback.SecuredFormFragment();
            // The broadcast's extras become the form's arguments unchanged.
            form.setArguments(intent.getExtras());
            showPane(form);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        if (session != null) {
            session.settings.mode = ModeType.OPEN;
        }
        // Heard only while started; RECEIVER_NOT_EXPORTED limits it to broadcasts from inside the
        // app.
        androidx.core.content.ContextCompat.registerReceiver(requireContext(), formReceiver,
                new android.content.IntentFilter("BROADCAST_UPDATE_FORM_URL"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This must pair with the registration in onStart, since unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(formReceiver);
        if (session != null) {
            session.settings.mode = ModeType.CLOSE;
        }
    }

    @Override
    public void onDestroyView() {
        if (session != null) {
            // Done before super so the session stops calling refresh before the view goes away.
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
        // Without a current conversation, both ids fall back to the temporary ones, so the send
        // opens a new conversation.
        String conversationId = conversation == null ? "TEMP_CONVERSATION" : conversation.conversationId;
        String dialogId = conversation == null ? "TEMP_DIALOG" : conversation.dialogId;
        java.util.regex.Matcher link = android.util.Patterns.WEB_URL.matcher(text);
        if (!link.find()) {
            new SendMessageCommand(session, conversationId, dialogId, new MessageInput(text)).execute();
            return;
        }
        String url = link.group().contains("://") ? link.group() : "https://" + link.group();
        // The message is sent inside the preview callback, so it always goes out once the loader
        // answers, with a preview or without one.
        preview.LinkPreviewLoader.load(url, (title, description, imageUrl, siteName) -> {
            // A missing title is the signal that the preview could not be had.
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
        // The typing row is part of the adapter, so the list is rebuilt to show or drop it.
        refresh.run();
    }

    /** A tapped link (or structured content's button) opens in the browser. */
    @Override
    public void onUrlClicked(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** An appointment list or date picker opens its screen; what is picked there is sent as the answer. */
    @Override
    public void onPickerClicked(org.json.JSONObject element) {
        app.appointments.PickerLauncher.open(this, element);
    }

    /** Opens the kept image at path (a tapped image row) in the pane over the conversation; back returns to it. */
    public void openFile(String path, int position) {
        Bundle args = new Bundle();
        // The path is passed under "imageUri"; the position argument is not forwarded to the pane.
        args.putString("imageUri", path);
        app.feedback.FullImageFragment image = new app.feedback.FullImageFragment();
        image.setArguments(args);
        showPane(image);
    }

    /** A long-pressed message's text goes to the clipboard. */
    public void copy(String text) {
        ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("message", text));
    }

    /** A picked file (an image turned upright by its EXIF, or a document) opens in the caption preview. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PickerLauncher first, and a non-null answer is sent as a message.
        // The file check below still runs on its own.
        String answer = app.appointments.PickerLauncher.answer(requireContext(), requestCode, resultCode, data);
        if (answer != null) {
            onSend(answer);
        }
        // Ends here for other request codes, a cancelled pick, or a result without a Uri.
        if (requestCode != PICK_FILE || resultCode != android.app.Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Zero stays the orientation for file Uris and whenever the EXIF read fails.
        int orientation = 0;
        // Picasso turns a file by its EXIF itself; a content stream is turned by the orientation passed here
        if (!"file".equals(data.getData().getScheme())) {
            try (java.io.InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
                orientation = new androidx.exifinterface.media.ExifInterface(in).getRotationDegrees();
            } catch (java.io.IOException e) {
                // A failed read is only logged, and the preview still opens with orientation 0.
                logging.Logger2.warn("ConversationFragment", "no orientation of " + data.getData() + ": " + e);
            }
        }
        Bundle args = new Bundle();
        args.putString("BRAND_ID", MessagingController.instance.brandId);
        args.putString("IMAGE_URI", data.getData().toString());
        // The pick always comes from the file picker here, never the camera.
        args.putInt("IMAGE_ORIENTATION", orientation);
        args.putBoolean("IMAGE_FROM_CAMERA", false);
        app.feedback.CaptionPreviewFragment preview = new app.feedback.CaptionPreviewFragment();
        preview.setArguments(args);
        showPane(preview);
    }

    /** Shows the pane above the enter-message bar, sliding in; back (or the pane itself) takes it away. */
    public void showPane(Fragment pane) {
        // The same slide animations serve showing and popping. replace keeps a single pane in the
        // container at a time, and the back-stack entry makes back remove it.
        getChildFragmentManager().beginTransaction().setCustomAnimations(com.evtario.sportpesa.casino.tz.R.anim.lpmessaging_ui_slide_in,
                com.evtario.sportpesa.casino.tz.R.anim.lpmessaging_ui_slide_out, com.evtario.sportpesa.casino.tz.R.anim.lpmessaging_ui_slide_in,
                com.evtario.sportpesa.casino.tz.R.anim.lpmessaging_ui_slide_out).replace(com.evtario.sportpesa.casino.tz.R.id.lpui_pane_container, pane)
                .addToBackStack(null).commit();
    }

    /** The agent closed the conversation: its satisfaction survey slides in. */
    @Override
    public void onConversationClosed(String conversationId, String agentName, String agentAvatar) {
        // The survey pane reads the agent's name, the conversation id and the avatar under these
        // keys.
        Bundle args = new Bundle();
        args.putString("AGENT_NAME_KEY", agentName);
        args.putString("AGENT_CONVERSATION_ID_KEY", conversationId);
        args.putString("AGENT_AVATAR_KEY", agentAvatar);
        app.feedback.FeedbackFragment survey = new app.feedback.FeedbackFragment();
        survey.setArguments(args);
        showPane(survey);
    }

    /** The survey's answers go to the messaging service. */
    @Override
    public void onResultReceived(boolean success, String result) {
        try {
            // The result must be JSON with a conversationId. Unparsable text or a missing key is
            // rethrown as IllegalStateException.
            events.EventBus.getInstance().post(new request.SurveyRequest(new org.json.JSONObject(result).getString("conversationId"), result));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The enter-message bar gives way while the survey is open. */
    @Override
    public void onOpened() {
        requireView().findViewById(IdRes.lpui_enter_message).setVisibility(View.GONE);
    }

    @Override
    public void onClosed() {
        requireView().findViewById(IdRes.lpui_enter_message).setVisibility(View.VISIBLE);
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Only logged; expanding or collapsing the survey changes nothing here.
        logging.Logger2.debug("ConversationFragment", "survey " + (expanded ? "expanded" : "collapsed"));
    }

    /** The enter-message bar gives way while a pane (the full image) is active. */
    @Override
    public void setActive(boolean active) {
        requireView().findViewById(IdRes.lpui_enter_message).setVisibility(active ? View.GONE : View.VISIBLE);
    }

    /** The screen's title is the form's while it is shown. */
    @Override
    public void setFormShown(boolean shown, String title) {
        // Hiding the form restores the conversation's own title string, whatever title is passed.
        requireActivity().setTitle(shown ? title : getString(com.evtario.sportpesa.casino.tz.R.string.conversation_title));
    }

    /** The screen's title is the preview's send title while it is shown. */
    @Override
    public void setPreviewShown(boolean shown, String title) {
        requireActivity().setTitle(shown ? title : getString(com.evtario.sportpesa.casino.tz.R.string.conversation_title));
    }

    /** The secure form was submitted or left: it gives the screen back, with its title. */
    @Override
    public void onOrientationRestored() {
        logging.Logger2.debug("ConversationFragment", "orientation restored: " + requireActivity().getRequestedOrientation());
        // Pops the top pane, the form, and then puts the conversation title back.
        getChildFragmentManager().popBackStack();
        setFormShown(false, null);
    }

    /** Shares the image file through the apps that take one. */
    @Override
    public void shareImage(String imagePath, int source) {
        // The file is shared as a file Uri with an image MIME type; the chooser has no title.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(imagePath)));
        startActivity(Intent.createChooser(share, null));
    }

    /** Saves a copy of the image file in the app's pictures. */
    @Override
    public void saveImage(String imagePath) {
        java.io.File source = new java.io.File(imagePath);
        // The copy keeps the source's file name in the app's external pictures folder, and
        // REPLACE_EXISTING overwrites an earlier save of the same name.
        java.io.File copy = new java.io.File(requireContext().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), source.getName());
        try {
            java.nio.file.Files.copy(source.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            android.widget.Toast.makeText(requireContext(), com.evtario.sportpesa.casino.tz.R.string.lp_image_saved, android.widget.Toast.LENGTH_SHORT).show();
        } catch (java.io.IOException e) {
            // A failed copy is only logged; the saved toast appears only after a successful copy.
            logging.Logger2.error("ConversationFragment", "saveImage", e);
        }
    }
}
