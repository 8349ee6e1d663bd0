/*
 * Robolectric tests that run a ConversationFragment against a local MessagingBackend and check the
 * panes it puts in lpui_pane_container. These panes are the closing survey, the full image, the
 * caption preview for picked files, a cobrowse session's permission handling and a secured form.
 * start() builds a MessagingController by hand with fresh stores and a connection pointed at the
 * backend, installs it as the static instance, then attaches the conversation; stop() undoes this.
 * Backend replies arrive on other threads, so await() alternates idling the main looper with short
 * real sleeps until a condition holds. Native graphics mode lets the tests encode and decode real
 * bitmaps.
 */
package app.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtario.sportpesa.casino.tz.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import core.AppRoot;
import fragments.ConversationFragment;
import messaging.MessagingController;
import messaging.standin.MessagingBackend;

/** The conversation's panes, opened from the conversation as the app opens them, against the messaging stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackPanesTest {

    /**
     * A new backend for each test instance, started in start() and stopped in stop().
     */
    final MessagingBackend backend = new MessagingBackend();
    /**
     * Kept so that tests can recreate the screen and stop() can wind it down.
     */
    org.robolectric.android.controller.ActivityController<FragmentActivity> screen;
    FragmentActivity activity;
    ConversationFragment conversation;

    @Before
    public void start() throws Exception {
        // The port must match the asyncMessagingEnt domain set below.
        backend.start(8090);
        // Maps the token tok-c1 to consumer-1; the connection sends that same token below.
        backend.tokens.put("tok-c1", "consumer-1");
        // The app context is set before the providers and the controller are made.
        infra.Infra.instance.appContext = RuntimeEnvironment.getApplication();
        // Registers the settings and Picasso providers under authorities built from the package
        // name.
        Robolectric.setupContentProvider(app.settings.SettingsProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".settings");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
        // Each test gets empty stores, so no messages, conversations or files carry over.
        MessagingController controller = new MessagingController();
        controller.messages = new store.MessagesStore(controller);
        controller.conversations = new store.ConversationsStore(controller);
        controller.dialogs = new store.DialogsStore(controller);
        controller.users = new store.UsersStore();
        controller.files = new store.FilesStore();
        controller.connection = new app.connection.ConnectionParams("70312984");
        // Routes the messaging domain to the backend on port 8090.
        controller.connection.domains.put("asyncMessagingEnt", "127.0.0.1:8090");
        controller.connection.token = "tok-c1";
        // Installed statically so the fragment and its panes find it; stop() clears it.
        MessagingController.instance = controller;
        // Clears any session left from an earlier test.
        AppRoot.getInstance().session = null;
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = screen.get();
        conversation = new ConversationFragment();
        // commitNow attaches the conversation before any test reads its views.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, conversation).commitNow();
    }

    @After
    public void stop() {
        // The screen is paused and stopped before the backend shuts down, and the static
        // controller is cleared last.
        screen.pause().stop();
        backend.stop();
        MessagingController.instance = null;
    }

    /**
     * Tries up to 100 rounds. Each advances the main looper by 100 ms of virtual time and sleeps
     * 20 ms of real time so backend threads can progress, about 2 s at most. If the condition
     * never holds, the final assertion fails the test.
     */
    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Looks up views through the whole activity, so it also finds views inside panes.
     */
    View view(int id) {
        return activity.findViewById(id);
    }

    /** The consumer says bye, the agent answers and closes the conversation: the survey slides in. */
    FeedbackFragment closeWithSurvey() throws Exception {
        // The queued reply is what the agent sends next; setting closeBy makes the backend close
        // the conversation with those closer details and an empty avatar.
        backend.conversations.agentReplies.add("Glad to help, bye");
        backend.feedback.closeBy = new JsonObject();
        backend.feedback.closeBy.addProperty("name", "Rita");
        backend.feedback.closeBy.addProperty("avatar", "");
        ((TextView) view(R.id.lpui_enter_message_text)).setText("Thanks");
        view(R.id.lpui_enter_message_send).performClick();
        // Waits until any pane is in the container; the extra 500 ms lets its slide-in finish
        // before its views are read.
        await(() -> conversation.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The cast assumes the pane is the survey.
        return (FeedbackFragment) conversation.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container);
    }

    JsonObject storedSurvey() {
        // Null until the backend has stored a survey on conv-1.
        return backend.conversations.conversations.get("conv-1").getAsJsonObject("survey");
    }

    @Test
    public void aClosedConversationsSurveyIsRatedSubmittedThankedAndSlidesOut() throws Exception {
        FeedbackFragment survey = closeWithSurvey();
        // Both the backend and the client's conversation store record the close.
        assertEquals("CLOSE", backend.conversations.conversations.get("conv-1").get("state").getAsString());
        assertEquals(status.DialogStatus.CLOSE, MessagingController.instance.conversations.findConversation("conv-1").state);
        assertEquals("Rita", ((TextView) view(R.id.lpui_feedback_avatar_view_details_name)).getText().toString());
        // Without its flag the yes/no row is hidden, and the message entry is hidden while the
        // survey shows.
        assertEquals(View.GONE, view(R.id.lpui_yesno_container).getVisibility());
        assertEquals(View.GONE, view(R.id.lpui_enter_message).getVisibility());
        // Submit stays disabled until a rating is given.
        assertFalse(view(R.id.lpui_feedback_submit_button).isEnabled());

        // Four stars reads Good; the picked star's description is prefixed with Selected, while
        // the others keep their plain label.
        view(R.id.lpui_star_4).performClick();
        assertEquals("Good", ((TextView) view(R.id.lpui_rate_text)).getText().toString());
        assertEquals("Selected Good", view(R.id.lpui_star_4).getContentDescription().toString());
        assertEquals("Excellent", view(R.id.lpui_star_5).getContentDescription().toString());
        assertTrue(view(R.id.lpui_feedback_submit_button).isEnabled());

        view(R.id.lpui_feedback_submit_button).performClick();
        await(() -> storedSurvey() != null);
        // The stored survey has the star count and no resolved key, because no yes/no answer was
        // given.
        assertEquals(4, storedSurvey().get("rating").getAsInt());
        assertFalse(storedSurvey().has("resolved"));
        assertEquals(View.VISIBLE, view(R.id.lpui_feedback_thank_you).getVisibility());

        // Four seconds of looper time let the thank-you page slide out, after which the message
        // entry returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(survey.isAdded());
        assertEquals(View.VISIBLE, view(R.id.lpui_enter_message).getVisibility());
    }

    @Test
    public void aThankYouPageKeptOverARecreatedScreenSlidesOutOnResumeWhileAnOpenSurveyStays() throws Exception {
        closeWithSurvey();
        // Two stars reads Poor, and that count must survive the recreate below.
        view(R.id.lpui_star_2).performClick();
        screen.recreate();
        // recreate() makes new activity and fragment objects, so the conversation and survey are
        // fetched again. The activity field still points at the old activity, hence screen.get().
        conversation = (ConversationFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        FeedbackFragment survey = (FeedbackFragment) conversation.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container);
        assertEquals(2, survey.selectedStarCount);
        assertEquals("Poor", ((TextView) screen.get().findViewById(R.id.lpui_rate_text)).getText().toString());

        // Clicked through the survey's own view, since view() would search the old activity.
        survey.requireView().findViewById(R.id.lpui_feedback_submit_button).performClick();
        await(() -> storedSurvey() != null);
        screen.recreate();
        // Lets the recreated screen resume; a thank-you page found on resume slides out and leaves
        // the container empty.
        shadowOf(Looper.getMainLooper()).idle();
        conversation = (ConversationFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(null, conversation.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container));
    }

    @Test
    public void theYesNoRowByFlagSubmitsWithoutAStar() throws Exception {
        // commit() writes synchronously, so the flags are in place before the survey is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("runtime_settings", 0).edit()
                .putBoolean("show_yes_no_question", true).putBoolean("show_agent_details_csat", false).commit();
        closeWithSurvey();
        assertEquals(View.VISIBLE, view(R.id.lpui_yesno_container).getVisibility());
        assertEquals(View.GONE, view(R.id.lpui_feedback_avatar_view_details).getVisibility());

        // Either answer enables submit, and picking the negative one deselects the positive.
        view(R.id.lpui_csat_positive_button).performClick();
        assertTrue(view(R.id.lpui_feedback_submit_button).isEnabled());
        view(R.id.lpui_csat_negative_button).performClick();
        assertFalse(view(R.id.lpui_csat_positive_button).isSelected());
        view(R.id.lpui_feedback_submit_button).performClick();
        await(() -> storedSurvey() != null);
        // With no star the rating is 0, resolved holds the negative answer as false, and the rate
        // text stays empty.
        assertEquals(0, storedSurvey().get("rating").getAsInt());
        assertFalse(storedSurvey().get("resolved").getAsBoolean());
        assertEquals("", ((TextView) view(R.id.lpui_rate_text)).getText().toString());
    }

    @Test
    public void theFullImageShowsTheDecodedFileAndItsMenuSavesAndShares() throws Exception {
        // A 40×30 red PNG in the cache dir, whose path becomes the pane's imageUri argument.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FullImageFragment image = new FullImageFragment();
        Bundle args = new Bundle();
        args.putString("imageUri", file.getPath());
        image.setArguments(args);
        conversation.showPane(image);
        // Waits for the decode; the drawable's intrinsic size then equals the file's 40×30 pixels,
        // and the progress bar is gone.
        await(() -> image.fullImageView != null && image.fullImageView.getVisibility() == View.VISIBLE);
        ImageView shown = image.fullImageView;
        assertEquals(40, shown.getDrawable().getIntrinsicWidth());
        assertEquals(30, shown.getDrawable().getIntrinsicHeight());
        assertEquals(View.GONE, view(R.id.lpui_full_image_progress_bar).getVisibility());
        assertEquals(View.GONE, view(R.id.lpui_enter_message).getVisibility());

        // The fragment keeps the menu it built, so the test can look up items on it.
        assertTrue(shown.showContextMenu());
        android.view.ContextMenu menu = image.contextMenu;
        // Copy is hidden for an image.
        assertFalse(menu.findItem(R.id.context_menu_copy).isVisible());
        // Save copies the file, under the same name, into the app's external pictures dir.
        assertTrue(image.onMenuItemClick(menu.findItem(R.id.context_menu_save)));
        assertTrue(new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "photo.png").isFile());
        // Share starts a chooser wrapping an ACTION_SEND whose stream points at the original file
        // path.
        assertTrue(image.onMenuItemClick(menu.findItem(R.id.context_menu_share)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(file.getPath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /**
     * A blue PNG of the given size in the cache dir.
     */
    File file(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The attach button's picker answers with the file: the caption preview opens on it. */
    CaptionPreviewFragment pick(File file) {
        return pick(android.net.Uri.fromFile(file));
    }

    /**
     * Clicks attach, checks that a GET_CONTENT picker was started, and answers it with the URI as
     * if the user had chosen it; idling lets the result open the preview.
     */
    CaptionPreviewFragment pick(android.net.Uri uri) {
        view(R.id.lpui_attach).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        return (CaptionPreviewFragment) conversation.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container);
    }

    @Test
    public void aPickedImageIsPreviewedTurnedAndSentWithItsCaptionFromTheKeyboard() throws Exception {
        // A first exchange creates conv-1 with two messages, the consumer's and the agent's reply,
        // before the photo is picked.
        backend.conversations.agentReplies.add("Send me a photo");
        ((TextView) view(R.id.lpui_enter_message_text)).setText("Hello");
        view(R.id.lpui_enter_message_send).performClick();
        await(() -> MessagingController.instance.messages.messages.size() == 2);
        CaptionPreviewFragment preview = pick(file("beach.png", 120, 60));
        ImageView image = preview.previewImage;
        await(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The 120×60 photo is scaled to the view's width, keeping its 2:1 ratio: a 400-pixel-wide
        // view gets a 400×200 drawable.
        assertEquals(image.getWidth(), image.getDrawable().getIntrinsicWidth());
        assertEquals(image.getWidth() / 2, image.getDrawable().getIntrinsicHeight());
        assertEquals("Send photo", activity.getTitle().toString());
        assertEquals(View.VISIBLE, view(R.id.lpui_enter_message_send).getVisibility());

        preview.captionInput.setText("At the beach");
        // The keyboard's send action on the caption field sends the file with its caption.
        preview.captionInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        // The photo becomes the third message on the server, at index 2, carrying the caption as
        // text and the file's type and name.
        await(() -> backend.conversations.conversations.get("conv-1").getAsJsonArray("messages").size() == 3);
        JsonObject sent = backend.conversations.conversations.get("conv-1").getAsJsonArray("messages").get(2).getAsJsonObject();
        assertEquals("At the beach", sent.get("text").getAsString());
        assertEquals("image/png", sent.getAsJsonObject("file").get("contentType").getAsString());
        assertEquals("beach.png", sent.getAsJsonObject("file").get("name").getAsString());
        assertFalse(preview.isAdded());
        // The client's store catches up to three messages as well.
        await(() -> MessagingController.instance.messages.messages.size() == 3);
    }

    /** A 120x60 photo whose EXIF says it was taken turned by 90 degrees. */
    File turnedPhoto() throws Exception {
        // A black 120×60 JPEG whose EXIF orientation is then rewritten in place to ROTATE_90.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(file.getPath());
        exif.setAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, String.valueOf(androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    /** Picasso turns a file by its EXIF itself, a gallery's content stream is turned by the host's orientation: upright once either way. */
    @Test
    public void aTurnedPhotoIsPreviewedUprightFromAFileAndFromTheGallery() throws Exception {
        File photo = turnedPhoto();
        ImageView image = pick(android.net.Uri.fromFile(photo)).previewImage;
        await(() -> image.getDrawable() != null);
        // Upright means 60 wide and 120 high, so the height is twice the width; turned twice, it
        // would be back to 120×60 and fail.
        assertEquals(image.getDrawable().getIntrinsicHeight(), 2 * image.getDrawable().getIntrinsicWidth());

        // Removes the first preview before picking again.
        conversation.getChildFragmentManager().popBackStackImmediate();
        android.net.Uri gallery = android.net.Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The content resolver streams the same turned file for the gallery URI. The supplier
        // cannot throw a checked exception, so a missing file becomes an AssertionError.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(gallery, () -> {
            try {
                return new java.io.FileInputStream(photo);
            } catch (java.io.FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        CaptionPreviewFragment preview = pick(gallery);
        // For the stream the preview reads the 90 degrees itself, and the drawable still ends up
        // turned only once.
        assertEquals(90, preview.imageOrientation);
        await(() -> preview.previewImage.getDrawable() != null);
        assertEquals(preview.previewImage.getDrawable().getIntrinsicHeight(), 2 * preview.previewImage.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void theKeyboardsSendActionSendsTheConversationsText() throws Exception {
        EditText field = (EditText) view(R.id.lpui_enter_message_text);
        field.setText("Hello");
        // The send action empties the field at once, and the backend then creates conv-1 for the
        // first message.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertEquals("", field.getText().toString());
        await(() -> backend.conversations.conversations.containsKey("conv-1"));
    }

    @Test
    public void aPickedDocumentShowsItsTypesThumbnailAndName() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "terms.pdf");
        // Only a PDF header is written. The preview shows the PDF type, its thumbnail resource and
        // the file name, and titles the screen Send document.
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        CaptionPreviewFragment preview = pick(pdf);
        assertEquals(files.FileType.PDF, preview.fileType);
        assertEquals(R.drawable.lp_pdf_thumbnail, shadowOf(preview.previewImage.getDrawable()).getCreatedFromResId());
        assertEquals("terms.pdf", preview.captionPreviewText.getText().toString());
        assertEquals("Send document", activity.getTitle().toString());
    }

    @Test
    public void cobrowsePagesOwnRequestsGetWhatTheAppMayCaptureOthersAreDeniedAndACancelDismissesTheDialog() {
        // Only the camera is granted to the app, so only video capture can be passed on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        SessionTask session = new SessionTask();
        Bundle args = new Bundle();
        args.putString("url", "https://127.0.0.1:8090/cobrowse");
        session.setArguments(args);
        conversation.showPane(session);
        shadowOf(Looper.getMainLooper()).idle();
        // One-element arrays hold what the anonymous request records, since it cannot assign
        // locals; origin[0] is changed later to switch origins.
        String[][] granted = new String[1][];
        String[] origin = {"https://127.0.0.1:8090"};
        boolean[] denied = {false};
        android.webkit.PermissionRequest request = new android.webkit.PermissionRequest() {
            public android.net.Uri getOrigin() {
                return android.net.Uri.parse(origin[0]);
            }

            public String[] getResources() {
                return new String[] {RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
            }

            public void grant(String[] resources) {
                granted[0] = resources;
            }

            public void deny() {
                denied[0] = true;
            }
        };
        android.webkit.WebChromeClient chrome = shadowOf(session.webView).getWebChromeClient();
        // From the cobrowse page's own origin, the video resource alone is granted and the request
        // is kept on the session. A log line notes the camera was already granted, and audio gets
        // none.
        chrome.onPermissionRequest(request);
        assertArrayEquals(new String[] {android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE}, granted[0]);
        assertFalse(denied[0]);
        assertEquals(request, session.permissionRequest);
        java.util.List<String> logged = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowLog.getLogsForTag("CobrowseFragment").forEach(line -> logged.add(line.msg));
        assertTrue(logged.contains("onPermissionRequest CAMERA already GRANTED"));
        assertFalse(logged.contains("onPermissionRequest AUDIO_CAPTURE already GRANTED"));
        granted[0] = null;
        // A request from any other origin is denied and nothing is granted; granted[0] was reset
        // so that a second grant would show.
        origin[0] = "https://other.example.com";
        chrome.onPermissionRequest(request);
        assertTrue(denied[0]);
        assertEquals(null, granted[0]);

        // A dialog shown in the session's child fragment manager, which the cancel below must
        // dismiss.
        androidx.fragment.app.DialogFragment dialog = new androidx.fragment.app.DialogFragment();
        dialog.show(session.getChildFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the request dismisses the session's dialogs and forgets the stored request.
        chrome.onPermissionRequestCanceled(request);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertEquals(null, session.permissionRequest);
    }

    /** The agent's answer brings a form invitation: its page opens in the secure form pane. */
    SecuredFormFragment openForm() throws Exception {
        backend.conversations.agentReplies.add("Please fill in the form");
        // Setting form makes the agent's reply carry a form invitation titled Card details with
        // one field.
        backend.feedback.form = new JsonObject();
        backend.feedback.form.addProperty("title", "Card details");
        com.google.gson.JsonArray fields = new com.google.gson.JsonArray();
        fields.add("card");
        backend.feedback.form.add("fields", fields);
        ((TextView) view(R.id.lpui_enter_message_text)).setText("I want to pay");
        view(R.id.lpui_enter_message_send).performClick();
        // Waits until the pane is a SecuredFormFragment, not just any pane.
        await(() -> conversation.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container) instanceof SecuredFormFragment);
        return (SecuredFormFragment) conversation.getChildFragmentManager().findFragmentById(R.id.lpui_pane_container);
    }

    @Test
    public void aFormInvitationsPageIsViewedSubmittedAndGivesTheScreenBack() throws Exception {
        SecuredFormFragment form = openForm();
        // The form pane takes the form's title, locks portrait and keeps force dark off while dark
        // mode is unset.
        assertEquals("Card details", activity.getTitle().toString());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(android.webkit.WebSettings.FORCE_DARK_OFF, form.webView.getSettings().getForceDark());
        String url = shadowOf(form.webView).getLastLoadedUrl();
        // The page loads from the backend's PCI gateway path with the connection's site id and the
        // one-time key the backend made for invitation inv-1.
        assertTrue(url, url.startsWith("https://127.0.0.1:8090/pcigw/pci_dynamic_le.jsp?siteid=70312984&"));
        assertTrue(url.contains("formOtk=" + backend.feedback.forms.get("inv-1").get("otk").getAsString()));
        String page = "<html><h1>Card details</h1></html>";
        // Clearing the log first means only lines written from here on are checked.
        org.robolectric.shadows.ShadowLog.clear();
        // When the page finishes, the form evaluates JavaScript and logs the HTML its callback
        // returns.
        shadowOf(form.webView).getWebViewClient().onPageFinished(form.webView, url);
        shadowOf(form.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(page);
        String submittedUrl = "https://127.0.0.1:8090/pcigw/pci_dynamic_submitted_le.html";
        // The submitted page is not overridden, only logged as a redirect; the expected line has
        // two spaces after receive and must match exactly.
        assertFalse(shadowOf(form.webView).getWebViewClient().shouldOverrideUrlLoading(form.webView, submittedUrl));
        java.util.List<String> logged = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowLog.getLogsForTag("SecuredFormFragment").forEach(line -> logged.add(line.msg));
        assertTrue(logged.toString(), logged.contains("HTML=" + page) && logged.contains("PCI receive  redirect: " + submittedUrl));

        // The form registers its bridge under the name android.
        FormJavascriptInterface bridge = (FormJavascriptInterface) shadowOf(form.webView).getJavascriptInterface("android");
        bridge.onViewed();
        shadowOf(Looper.getMainLooper()).idle();
        tb.l_2 forms = (tb.l_2) tb.m_2.getInstance().controller;
        // After onViewed, the invitation inv-1 holds state 2 and the form form-1 is VIEWED; the
        // two maps are keyed by different ids.
        assertEquals(2, forms.core.forms.get("inv-1").state);
        assertEquals(p8.FormStatus.VIEWED, forms.core.formStatus.get("form-1"));
        // onSubmitted closes the pane, unlocks the orientation and restores the conversation
        // title.
        bridge.onSubmitted();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isAdded());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.conversation_title), activity.getTitle().toString());
    }

    @Test
    public void aDarkFormsLeaveDialogStaysOnStayAndLeavesOnLeave() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("runtime_settings", 0).edit()
                .putBoolean("isDarkModeOn", true).putBoolean("darkMode_force_enable_for_webView", true).commit();
        SecuredFormFragment form = openForm();
        // With dark mode on and forced for web views, the form's web view forces dark on.
        assertEquals(android.webkit.WebSettings.FORCE_DARK_ON, form.webView.getSettings().getForceDark());
        FormJavascriptInterface bridge = (FormJavascriptInterface) shadowOf(form.webView).getJavascriptInterface("android");
        // onLeave asks before leaving: the negative button keeps the form, while the positive
        // Leave button closes it.
        bridge.onLeave();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Leave", dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(form.isAdded());
        // A second onLeave shows a new dialog, so the latest one is fetched again.
        bridge.onLeave();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isAdded());
    }
}
