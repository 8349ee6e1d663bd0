/*
 * Drives a ConversationFragment under Robolectric against a local MessagingBackend, with a
 * MessagingController whose stores, brand, account controller and connection are wired by hand and
 * set as the shared instance before the fragment is added. Tests type into the input and press
 * send, or add ChatMessage rows straight into the messages store, then read back either what the
 * backend kept for each conversation (kept) or the rows the adapter builds (row, shown, status).
 * await pumps the main looper while the backend answers on its own threads and fails if the
 * condition never holds. The files cover sending and delivery states, row types, link previews,
 * structured content, images and file uploads and downloads.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtario.sportpesa.casino.tz.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.BaseViewHolder;
import chat.command.SendMessageCommand;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessagesAdapter;
import common.Encryption;
import data.ChatMessage;
import data.MessageType;
import movement.LinkClickMovementMethod;
import ui.messages.HyperlinkMessageViewHolder;
import ui.messages.LoadMoreViewHolder;
import ui.messages.StructuredContentViewHolder;
import ui.messages.TypingIndicatorViewHolder;
import core.AppRoot;
import data.MessageState;
import fragments.ConversationFragment;
import infra.ModeType;
import messaging.MessagingController;
import messaging.standin.MessagingBackend;
import status.ConversationStatus;
import status.DialogStatus;

/** The conversation's sending, against the messaging stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    final MessagingBackend backend = new MessagingBackend();
    MessagingController controller;
    ConversationFragment fragment;

    @Before
    public void start() throws Exception {
        // The port must match the asyncMessagingEnt domain registered on the connection below.
        backend.start(8090);
        // The token the connection sends maps to consumer-1, the consumer id the
        // SendMessageCommand calls pass.
        backend.tokens.put("tok-c1", "consumer-1");
        // The application context is set before any store is created.
        infra.Infra.instance.appContext = RuntimeEnvironment.getApplication();
        controller = new MessagingController();
        controller.messages = new store.MessagesStore(controller);
        controller.conversations = new store.ConversationsStore(controller);
        controller.dialogs = new store.DialogsStore(controller);
        controller.users = new store.UsersStore();
        controller.files = new store.FilesStore();
        controller.brandId = "70312984";
        controller.accountsController = new controllers.Controller("app", "5.18.0");
        controller.connection = new app.connection.ConnectionParams("70312984");
        controller.connection.domains.put("asyncMessagingEnt", "127.0.0.1:8090");
        controller.connection.token = "tok-c1";
        // Every part the fragment reaches through the shared instance is set up before this; stop
        // clears it so no test sees another's controller.
        MessagingController.instance = controller;
        // Clearing the session makes each test start with none; the delivery test later reads the
        // session the conversation created.
        AppRoot.getInstance().session = null;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ConversationFragment();
        // commitNow attaches the fragment and creates its view at once, so send can find the input
        // and button straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void stop() {
        backend.stop();
        MessagingController.instance = null;
    }

    void send(String text) {
        ((TextView) fragment.requireView().findViewById(R.id.lpui_enter_message_text)).setText(text);
        fragment.requireView().findViewById(R.id.lpui_enter_message_send).performClick();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of advancing the looper clock 50 ms and sleeping 50 ms, about 15
        // seconds, so delayed posts and replies from other threads both get to run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    JsonObject kept(int conversation, int sequence) {
        // Conversations are keyed conv-1, conv-2 and so on, and sequence indexes that
        // conversation's kept messages in order.
        return backend.conversations.conversations.get("conv-" + conversation).getAsJsonArray("messages").get(sequence).getAsJsonObject();
    }

    @Test
    public void aMessageOpensANewConversationWithTheWelcomeMetadataAndComesBackRead() throws Exception {
        prefs.Preferences.getInstance().putString("KEY_WELCOME_MESSAGE_METADATA", "TEMP_DIALOG",
                Base64.encodeToString("{\"type\":\"welcome\"}".getBytes(), Base64.DEFAULT));
        backend.conversations.agentReplies.add("Hi, how can I help?");
        send("Hello");
        // The message is shown as pending before the backend has answered.
        assertEquals(MessageState.PENDING, controller.messages.messages.get(0).messageState);
        // Two messages: the consumer's Hello and the queued agent reply.
        await(() -> controller.messages.messages.size() == 2);
        assertEquals("Hello", kept(1, 0).get("text").getAsString());
        assertEquals("welcome", kept(1, 0).getAsJsonArray("welcomeMetadata").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(MessageState.READ, controller.messages.messages.get(0).messageState);
        assertEquals("dlg-1", controller.messages.messages.get(0).dialogId);
        assertEquals(null, prefs.Preferences.getInstance().getString("KEY_WELCOME_MESSAGE_METADATA", "TEMP_DIALOG", null));
        await(() -> "READ".equals(kept(1, 1).get("state").getAsString()));
        assertEquals(4, fragment.list.getAdapter().getItemCount());

        send("Still there?");
        await(() -> controller.messages.messages.get(2).messageState == MessageState.ACCEPT);
        // The second message goes to the same conversation instead of opening another.
        assertEquals(1, backend.conversations.conversations.size());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        // Text of only spaces counts as empty, so nothing is added locally or kept by the backend.
        send("   ");
        assertEquals(0, controller.messages.messages.size());
        assertTrue(backend.conversations.conversations.isEmpty());
    }

    @Test
    public void anOpenConversationWithoutADialogIsClosedAndANewOneOpened() throws Exception {
        // An open conversation whose dialog is not active: sending must close it and open a fresh
        // dialog.
        controller.conversations.addConversation("conv-old", "dlg-old", DialogStatus.OPEN, 0);
        send("Hello");
        await(() -> controller.messages.messages.get(0).messageState == MessageState.ACCEPT);
        assertEquals(DialogStatus.CLOSE, controller.conversations.findConversation("conv-old").state);
        assertEquals(ConversationStatus.OPEN, controller.dialogs.getActiveDialog().state);
    }

    @Test
    public void deliveryStatesAreReportedExceptWhileTheConversationIsClosed() throws Exception {
        // The agent reply becomes message 1 of conv-1, the target of the commands below.
        backend.conversations.agentReplies.add("Pick one");
        send("Hello");
        await(() -> controller.messages.messages.size() == 2);
        JSONArray choice = new JSONArray().put(new JSONObject().put("action", "yes"));
        // Reports an ACTION state for message 1 that carries the choice array, which the backend
        // keeps as actionMetadata.
        new SendMessageCommand("conv-1", "dlg-1", "consumer-1", null, 1, new com.google.android.material.bottomappbar.b_2(choice, 25)).execute();
        await(() -> "ACTION".equals(kept(1, 1).get("state").getAsString()));
        assertEquals("yes", kept(1, 1).getAsJsonArray("actionMetadata").get(0).getAsJsonObject().get("action").getAsString());

        // The stand-in keeps a message's furthest state: the agent's message starts again from SENT.
        kept(1, 1).addProperty("state", "SENT");
        ((core.Session) AppRoot.getInstance().session).settings.mode = ModeType.CLOSE;
        // With the session in CLOSE mode this READ report is not posted; had it been, the kept
        // state would stay READ and the ACCEPT await below would time out.
        new SendMessageCommand("conv-1", "dlg-1", "consumer-1", null, 1, status.DeliveryStatus.READ).execute();
        ((core.Session) AppRoot.getInstance().session).settings.mode = ModeType.OPEN;
        // With no status given, the first call posts ACCEPT.
        new SendMessageCommand("conv-1", "dlg-1", "consumer-1", null, Arrays.asList(1)).execute();
        await(() -> "ACCEPT".equals(kept(1, 1).get("state").getAsString()));
    }

    void add(String text, long time, String dialogId, MessageType type) {
        // Added straight to the store, bypassing the backend, already read and unencrypted;
        // callers must call changed for the adapter to rebuild its rows.
        controller.messages.messages.add(new ChatMessage("x", text, time, dialogId, "e" + time, type, MessageState.READ, Encryption.NONE));
    }

    BaseViewHolder row(int position) {
        // Creates a holder for the position's own view type and binds it outside layout, unlike
        // shown, which waits for the list's laid-out holder.
        BaseViewHolder holder = fragment.adapter.createViewHolder(fragment.list, fragment.adapter.getItemViewType(position));
        fragment.adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void eachMessageGetsTheRowOfItsTypeUnderDateHeadersAndSeparators() {
        long now = System.currentTimeMillis();
        add("Old", now - 3 * 86400000L, "dlg-0", MessageType.CONSUMER);
        add("From yesterday", now - 86400000L, "dlg-0", MessageType.CONSUMER);
        add("See [help](https://help.example.com)", now, "dlg-0", MessageType.AGENT);
        add("The agent left", now, "dlg-0", MessageType.SYSTEM);
        add("Your [ticket](https://help.example.com/t/1) was created", now, "dlg-0", MessageType.CONTROLLER);
        add("Next", now, "dlg-1", MessageType.CONSUMER);
        controller.messages.changed();
        fragment.setAgentTyping(true);
        ArrayList<Integer> types = new ArrayList<>();
        fragment.adapter.rows.forEach(row -> types.add(row.type));
        // Six messages give twelve rows: the extra rows are day headers at 0, 2 and 4, the
        // agent-chat separator at 5, a row before the next dialog's message and the typing
        // indicator at 11.
        assertEquals(Arrays.asList(4, 0, 4, 0, 4, 6, 1, 2, 3, 5, 0, 8), types);
        // The first day header is hidden, while later ones read Yesterday and Today.
        assertEquals(View.GONE, row(0).itemView.getVisibility());
        assertEquals("Yesterday", row(2).mMessageTextView.getText().toString());
        assertEquals("Today", row(4).itemView.getContentDescription());
        assertEquals("You are chatting with an agent", row(5).itemView.getContentDescription());

        HyperlinkMessageViewHolder agent = (HyperlinkMessageViewHolder) row(6);
        assertEquals("See help", agent.mMessageTextView.getText().toString());
        // Characters 4 to 8 of See help are the word help, which carries the link.
        assertEquals("https://help.example.com", ((Spanned) agent.mMessageTextView.getText()).getSpans(4, 8, URLSpan.class)[0].getURL());
        assertEquals(fragment, ((LinkClickMovementMethod) agent.mMessageTextView.getMovementMethod()).actionsHandler.host);
        assertTrue(agent.itemView.getContentDescription().toString().startsWith("Agent  : See help, 1 link"));
        agent.itemView.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A long click copies the raw text, link markup included, not the rendered text.
        assertEquals("See [help](https://help.example.com)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals("The agent left", row(7).itemView.getContentDescription());
        BaseViewHolder controllerRow = row(8);
        assertEquals("Your ticket was created", controllerRow.mMessageTextView.getText().toString());
        // 23 is the length of Your ticket was created, so the whole controller text holds exactly
        // one link.
        assertEquals(1, ((Spanned) controllerRow.mMessageTextView.getText()).getSpans(0, 23, URLSpan.class).length);
        assertEquals(View.GONE, row(9).mMessageTextView.getVisibility());
        TypingIndicatorViewHolder typing = (TypingIndicatorViewHolder) row(11);
        assertEquals(View.VISIBLE, typing.typingIndicator.getVisibility());
        assertTrue(((AnimationDrawable) typing.typingIndicator.getDrawable()).isRunning());
    }

    @Test
    public void aConversationOpenedAgainIsLoadedUnderTheLoadingRow() throws Exception {
        backend.conversations.agentReplies.add("Hi");
        send("Hello");
        await(() -> controller.messages.messages.size() == 2);
        // Clearing local messages and adding a new fragment makes the conversation load again from
        // the backend.
        controller.messages.messages.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ConversationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Until the history arrives, the first row is the loading row.
        assertTrue(row(0) instanceof LoadMoreViewHolder);
        assertEquals("Loading earlier messages", row(0).itemView.getContentDescription());
        // Four rows once the two earlier messages are back, with the consumer's message at
        // position 1.
        await(() -> fragment.adapter.getItemCount() == 4);
        assertEquals(ChatMessagesAdapter.CONSUMER, fragment.adapter.getItemViewType(1));
    }

    @Test
    public void aLinkGoesWithThePagesPreviewOrAsItIsWhenThePageIsMissing() throws Exception {
        // A page the backend serves with a title and a description meta tag, the source of the
        // link preview.
        backend.conversations.pages.put("promo", "<html><title>Weekend promo</title><meta property=\"og:description\" content=\"Double points\"></html>");
        send("Look https://127.0.0.1:8090/messaging/pages/promo");
        await(() -> controller.messages.messages.size() == 1 && controller.messages.messages.get(0).messageState == MessageState.ACCEPT);
        // A message whose link has a preview is sent as JSON, its message_with_url object holding
        // the page title and the original text.
        JSONObject sent = new JSONObject(kept(1, 0).get("text").getAsString()).getJSONObject("message_with_url");
        assertEquals("Weekend promo", sent.getString("title"));
        assertEquals("Look https://127.0.0.1:8090/messaging/pages/promo", sent.getString("original_message"));
        assertEquals(MessageType.CONSUMER_URL, controller.messages.messages.get(0).messageType);
        BaseViewHolder bubble = row(1);
        assertEquals("Look https://127.0.0.1:8090/messaging/pages/promo", bubble.mMessageTextView.getText().toString());
        // The bubble shows the original text, and the preview shows the title and description on
        // two lines.
        assertEquals("Weekend promo\nDouble points", ((TextView) bubble.itemView.findViewById(R.id.lpui_link_preview)).getText().toString());

        // The gone page is not served, so this message is sent as plain text.
        send("Gone https://127.0.0.1:8090/messaging/pages/gone");
        await(() -> controller.messages.messages.size() == 2 && controller.messages.messages.get(1).messageState == MessageState.ACCEPT);
        assertEquals("Gone https://127.0.0.1:8090/messaging/pages/gone", kept(1, 1).get("text").getAsString());
    }

    @Test
    public void structuredContentIsRenderedHiddenOrReplacedByTextAndAFailedImageIsReported() throws Exception {
        // The platform creates the image loader's provider from the manifest.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "picasso");
        long now = System.currentTimeMillis();
        // A vertical layout of text, image and a button whose click action is a link.
        add("{\"type\":\"vertical\",\"elements\":[{\"type\":\"text\",\"text\":\"Pick\"},{\"type\":\"image\",\"url\":"
                + "\"https://127.0.0.1:8090/messaging/pages/none.png\"},{\"type\":\"button\",\"title\":\"Deposit\",\"click\":"
                + "{\"actions\":[{\"type\":\"link\",\"uri\":\"https://casino.example.com/deposit\"}]}}]}", now, "dlg-0", MessageType.STRUCTURED_CONTENT);
        // A hidden element: its row is expected to be gone.
        add("{\"type\":\"text\",\"text\":\"Secret\",\"hidden\":true}", now + 1, "dlg-0", MessageType.STRUCTURED_CONTENT);
        // A carousel with no elements, expected to be replaced by fallback text.
        add("{\"type\":\"carousel\"}", now + 2, "dlg-0", MessageType.STRUCTURED_CONTENT);
        controller.messages.changed();
        StructuredContentViewHolder shown = (StructuredContentViewHolder) row(1);
        // The vertical layout is the container's first child, with its children in element order,
        // so child 2 is the button.
        ViewGroup content = (ViewGroup) shown.structureContainer.getChildAt(0);
        assertEquals("Pick", ((TextView) content.getChildAt(0)).getText().toString());
        content.getChildAt(2).performClick();
        assertEquals("https://casino.example.com/deposit", shadowOf(fragment.requireActivity()).getNextStartedActivity().getDataString());
        // Calls the image error listener directly with a 404 failure; the newest analytics report
        // must carry the URL and the error.
        new ui.messages.StructuredContentImageErrorListener(shown, "https://127.0.0.1:8090/messaging/pages/none.png")
                .onError(new java.io.IOException("HTTP 404"));
        assertTrue(analytics.Analytics.service.reporter.reported.get(analytics.Analytics.service.reporter.reported.size() - 1).toString()
                .equals("LOAD_SC_IMAGE_FAILED auth_type=UN_AUTH language=en url=https://127.0.0.1:8090/messaging/pages/none.png error=HTTP 404"));
        // Binding a hidden row's holder to a shown position must make it visible again.
        BaseViewHolder recycled = row(2);
        assertEquals(View.GONE, recycled.itemView.getVisibility());
        fragment.adapter.bindViewHolder(recycled, 1);
        assertEquals(View.VISIBLE, recycled.itemView.getVisibility());
        assertEquals("This content can't be shown",
                ((TextView) ((StructuredContentViewHolder) row(3)).structureContainer.getChildAt(0)).getText().toString());
    }

    /**
     * A 40 by 30 RGB image encoded as PNG; the test compares a saved download against a second
     * call's bytes.
     */
    static byte[] png() throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    int status(BaseViewHolder row) {
        android.widget.ImageView icon = row.itemView.findViewById(R.id.lpui_message_status_image);
        // 0 when the status icon is not visible, otherwise the drawable resource id it was made
        // from, so results compare with R.drawable ids.
        return icon.getVisibility() != View.VISIBLE ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The row at position as the list shows it, once laid out. */
    BaseViewHolder shown(int position) throws InterruptedException {
        // Waits until the list has laid out a holder at that position, since clicks need the
        // attached view.
        await(() -> fragment.list.findViewHolderForAdapterPosition(position) != null);
        return (BaseViewHolder) fragment.list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void anAgentsImageShowsItsThumbnailIsFetchedOnATapOrAgainAfterAFailureAndOpens() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "picasso");
        backend.conversations.files.put("photo.png", png());
        // Each consumer message takes the next queued reply; only photo.png exists at first, so
        // the second reply's download fails until later.png is added.
        backend.conversations.agentReplies.addAll(Arrays.asList("file:photo.png", "file:later.png"));
        send("Hello");
        await(() -> controller.messages.messages.size() == 2);
        assertEquals(ChatMessagesAdapter.IMAGE, fragment.adapter.getItemViewType(3));
        ui.messages.ImageFileViewHolder image = (ui.messages.ImageFileViewHolder) shown(3);
        // The image starts with the download icon, and tapping the image before it is fetched
        // opens nothing.
        assertEquals(R.drawable.lpmessaging_ui_image_download, status(image));
        image.imageView.performClick();
        assertEquals(null, fragment.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container));

        image.itemView.findViewById(R.id.lpui_message_status_image).performClick();
        // Tapping the status icon downloads the file; the icon is hidden once it is saved.
        await(() -> status(row(3)) == 0);
        String kept = controller.files.rows.get(0).getString("EXTRA_LOCAL_URL");
        // The saved file must hold exactly the bytes the backend served.
        assertTrue(Arrays.equals(png(), java.nio.file.Files.readAllBytes(new java.io.File(kept).toPath())));
        // The thumbnail of the kept image.
        ui.messages.ImageFileViewHolder thumbnail = (ui.messages.ImageFileViewHolder) shown(3);
        await(() -> thumbnail.imageView.getVisibility() == View.VISIBLE && thumbnail.imageView.getDrawable() != null);
        thumbnail.imageView.performClick();
        // Tapping the thumbnail of the saved image opens the full image pane on the saved path.
        await(() -> fragment.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container) instanceof app.feedback.FullImageFragment);
        assertEquals(kept, ((app.feedback.FullImageFragment) fragment.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container)).imageUri);
        fragment.getChildFragmentManager().popBackStackImmediate();

        send("And the other?");
        await(() -> controller.messages.messages.size() == 4);
        shown(5).itemView.findViewById(R.id.lpui_message_status_image).performClick();
        // later.png is missing, so the download fails and shows the error icon.
        await(() -> status(row(5)) == R.drawable.lpmessaging_ui_image_error_download);
        backend.conversations.files.put("later.png", png());
        // Once the file exists, tapping the icon again retries and the download completes.
        shown(5).itemView.findViewById(R.id.lpui_message_status_image).performClick();
        await(() -> status(row(5)) == 0 && ((ui.messages.ImageFileViewHolder) row(5)).filePath != null);
    }

    @Test
    public void aSentFileShowsItsUploadAgentsFilesTheirDownloadAndTheRowsComeBackFromTheirSavedState() throws Exception {
        backend.conversations.agentReplies.add("file:menu.pdf");
        send("Hello");
        await(() -> controller.messages.messages.size() == 2);
        assertEquals(ChatMessagesAdapter.DOCUMENT, fragment.adapter.getItemViewType(3));
        // menu.pdf is never put on the backend, so its download ends in the error icon.
        assertEquals(R.drawable.lpmessaging_ui_image_download, status(row(3)));
        shown(3).itemView.findViewById(R.id.lpui_message_status_image).performClick();
        await(() -> status(row(3)) == R.drawable.lpmessaging_ui_image_error_download);

        java.io.File terms = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "terms.pdf");
        java.nio.file.Files.write(terms.toPath(), "%PDF-1.4 terms".getBytes());
        controller.uploadFile(files.FileType.PDF, "70312984", "70312984", "file://" + terms.getPath(), "Our terms", false);
        // While the upload runs, the row shows the progress icon.
        assertEquals(R.drawable.lpmessaging_ui_voice_progress_bar, status(row(4)));
        await(() -> status(row(4)) == 0 && controller.messages.messages.get(2).messageState == MessageState.ACCEPT);
        assertEquals("Our terms", kept(1, 2).get("text").getAsString());
        // The backend keeps the caption as the message text and the file's bytes under its name.
        assertEquals("%PDF-1.4 terms", new String(backend.conversations.files.get("terms.pdf")));

        backend.stop();
        // With the backend stopped the upload fails, and the row shows the download icon as a
        // retry.
        controller.uploadFile(files.FileType.PDF, "70312984", "70312984", "file://" + terms.getPath(), "Again", false);
        await(() -> status(row(5)) == R.drawable.lpmessaging_ui_image_download);
        backend.start(8090);
        // After restarting the backend, tapping that icon sends the file again until the message
        // is accepted.
        shown(5).itemView.findViewById(R.id.lpui_message_status_image).performClick();
        await(() -> status(row(5)) == 0 && controller.messages.messages.get(3).messageState == MessageState.ACCEPT);

        // The screen made again shows each file as it was kept.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ConversationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the new fragment has finished loading earlier messages before reading rows.
        await(() -> !fragment.adapter.loadingMore);
        // The failed download keeps its error icon and both uploaded files show none, restored
        // from what was kept.
        assertEquals(Arrays.asList(R.drawable.lpmessaging_ui_image_error_download, 0, 0),
                Arrays.asList(status(shown(3)), status(shown(4)), status(shown(5))));
    }
}
