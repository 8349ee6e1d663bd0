/*
 * Shows a preview of an image or document that is about to be sent, with a caption box and a send
 * control, and hands the file to MessagingController when the user sends. onCreate reads the URI,
 * rotation and camera flag from the arguments and works out the file type and the send title.
 * onViewCreated then shows either a document thumbnail with the file name or an image loaded
 * through Picasso. onResume and onPause tell a parent CsatHostListener that the preview is shown
 * or hidden. A camera file that was never uploaded is deleted in onDestroy, so uploadStarted must
 * be set before the fragment goes away.
 */
package app.feedback;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resources.Bools;
import app.resources.Colors;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.Strings;

import app.util.AppUtils;

import com.wdullaer.materialdatetimepicker.time.e_2;

import androidx.core.content.ContextCompat;
import files.FileType;
import fileutils.FileNames;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import logging.Logger2;
import messaging.MessagingController;

import java.io.File;

public class CaptionPreviewFragment extends Fragment {
    public static final int DEFAULT_TAG = 0;
    public ImageView previewImage;
    public TextView captionPreviewText;
    public EditText captionInput;
    public Button sendButton;
    public ImageButton sendImageButton;
    public TextView captionLabel;
    public CsatHostListener host;
    public String brandId;
    /**
     * Read from the IMAGE_URI argument and stays null when there are no arguments; it is parsed
     * again as a Uri for the file name and for deletion.
     */
    public String imageUri;
    /**
     * Rotation passed to Picasso's rotate; 0 when the argument is missing.
     */
    public int imageOrientation;
    public FileType fileType;
    /**
     * When true, onDestroy removes the file unless an upload has begun.
     */
    public boolean fromCamera;
    /**
     * Set only by startFileUpload, and it keeps a camera file from being deleted.
     */
    public boolean uploadStarted;
    /**
     * Computed in onCreate and passed to the host on every show and hide call.
     */
    public String sendTitle;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(Layouts.lpmessaging_ui_fragment_caption_preview, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        previewImage = view.findViewById(Ids.lpui_caption_preview_image);
        captionPreviewText = view.findViewById(Ids.lpui_caption_preview_text);
        captionInput = view.findViewById(Ids.lpui_enter_message_text);
        ((ImageSwitcher) view.findViewById(Ids.lpui_attach_file)).setVisibility(View.GONE);
        sendButton = view.findViewById(Ids.lpui_enter_message_send);
        sendImageButton = view.findViewById(Ids.lpui_enter_message_send_button);
        captionLabel = view.findViewById(Ids.lpui_id_for_enter_text);
        // Both send controls start enabled and tinted with the enabled colour, so a send works
        // even with an empty caption, which is then passed as an empty string.
        sendButton.setEnabled(true);
        sendImageButton.setEnabled(true);
        sendButton.setTextColor(
                ContextCompat.getColor(requireContext(), Colors.lp_send_button_text_enable));
        // SRC_IN replaces the icon's colours with the tint while keeping the icon's alpha shape.
        sendImageButton.getDrawable().setColorFilter( ContextCompat.getColor(
                requireContext(), Colors.lp_send_button_text_enable), PorterDuff.Mode.SRC_IN);
        // The same listener instance is attached to whichever send control is made visible below.
        NavigationClickListener clickListener = new NavigationClickListener(this, DEFAULT_TAG);
        // Exactly one of the two send controls is shown and wired, chosen by e_2.y on
        // use_send_image_button; the other is set to GONE.
        if (e_2.y(Bools.use_send_image_button)) {
            /// Check to see if send image button should be used
            sendImageButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            sendImageButton.setOnClickListener(clickListener);
        } else {
            sendImageButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setOnClickListener(clickListener);
        }
        captionInput.setHint(Strings.lp_add_a_caption);
        // IME_MULTI_LINE rather than MULTI_LINE lets the keyboard show its send action, which
        // EditorActionHandler kind 0 turns into startFileUpload.
        if (e_2.y(Bools.enable_ime_options_action_send)) {
            captionInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                    InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
            captionInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
            captionInput.setOnEditorActionListener(new EditorActionHandler(this, DEFAULT_TAG));
        } else {
            // Otherwise the field is plainly multi-line and has no editor action listener, so a
            // send only comes from the send control.
            captionInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        captionInput.setTextColor(
                ContextCompat.getColor(requireContext(), Colors.lp_enter_msg_text));
        captionInput.setHintTextColor(
                ContextCompat.getColor(requireContext(), Colors.lp_enter_msg_hint));
        captionLabel.setText(Strings.lp_accessibility_image_caption);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        // Caps the text send button at half the screen width, e.g. 540 px on a display 1080 px
        // wide.
        sendButton.setMaxWidth(displayMetrics.widthPixels / 2);
        // Document types get a static thumbnail and the file name; every other type is treated as
        // an image and loaded through Picasso.
        if (e_2.isDocument(fileType)) {
            int resId;
            // The cases follow FileType's declaration order, so reordering that enum changes which
            // thumbnail appears; any ordinal above 3 gets the broken-image icon.
            switch (fileType.ordinal()) {
                case 0:
                    resId = Drawables.lp_pdf_thumbnail;
                    break;
                case 1:
                    resId = Drawables.lp_docx_thumbnail;
                    break;
                case 2:
                    resId = Drawables.lp_pptx_thumbnail;
                    break;
                case 3:
                    resId = Drawables.lp_xlsx_thumbnail;
                    break;
                default:
                    resId = Drawables.lp_messaging_ui_icon_image_broken;
                    break;
            }
            // WRAP_CONTENT sizes the view to the thumbnail drawable itself.
            previewImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            previewImage.setImageResource(resId);
            previewImage.setContentDescription(getResources().getString(Strings.lp_accessibility_file_icon));
            // Set the text to the filename from the URI
            String filename = FileNames.getFileName(Uri.parse(imageUri), getActivity());
            // When no file name can be resolved, the caption preview text keeps its layout state.
            if (filename != null) {
                captionPreviewText.setVisibility(View.VISIBLE);
                captionPreviewText.setText(filename);
            }
        } else {
            // The call throws IllegalStateException if the fragment is no longer attached, so the
            // load below never starts on a detached fragment.
            requireContext();
            RequestCreator logoRequest =
                    Picasso.get().load(imageUri);
            // Picasso shows the broken-image drawable when the URI cannot be loaded.
            logoRequest.error(Drawables.lp_messaging_ui_icon_image_broken);
            logoRequest.rotate(imageOrientation);
            // fit() waits until previewImage has been measured and scales to its bounds;
            // centerInside then keeps the whole image visible within them.
            logoRequest.fit();
            logoRequest.centerInside();
            // Skipping both the memory and the disk caches makes each preview read the file fresh
            // and keeps no cached copy after a camera file is deleted.
            logoRequest.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE);
            logoRequest.networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
            logoRequest.into(previewImage, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read once here; without them imageUri stays null and fileTypeOf is still
        // called with it.
        Bundle m = getArguments();
        if (m != null) {
            brandId = m.getString("BRAND_ID");
            imageUri = m.getString("IMAGE_URI");
            imageOrientation = m.getInt("IMAGE_ORIENTATION", 0);
            fromCamera = m.getBoolean("IMAGE_FROM_CAMERA", false);
            Logger2.instance.debug("CaptionPreviewFragment", "onCreate: Displaying preview image with URI: " + imageUri);
        }
        // fileType and sendTitle must be set here, before onViewCreated branches on fileType and
        // before onResume passes sendTitle to the host.
        fileType = e_2.fileTypeOf(imageUri, getActivity());
        sendTitle = getString(e_2.isDocument(fileType) ? Strings.lp_send_document : Strings.lp_send_photo);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The host is looked up again on every resume because onPause clears it.
        if (getParentFragment() instanceof CsatHostListener) {
            host = (CsatHostListener) getParentFragment();
        }
        if (null != host) {
            host.setPreviewShown(true, sendTitle);
        }
    }

    public final void startFileUpload() {
        Logger2.instance.debug("CaptionPreviewFragment", "startFileUpload: uploading file...");

        // Start the file upload
        MessagingController.instance.uploadFile(fileType, brandId, brandId, imageUri, captionInput.getText().toString(), fromCamera);
        // Set before the back stack is popped so that onDestroy does not delete the camera file
        // that is now being uploaded.
        uploadStarted = true;
        // popBackStack is asynchronous; the fragment is removed on the manager's next pass.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public final void onDestroyView() {
        // Clearing the listeners drops their references to this fragment together with the view.
        sendImageButton.setOnClickListener(null);
        captionInput.setOnEditorActionListener(null);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Notifies the host only if onPause has not already done so and cleared it.
        if (null != host) {
            host.setPreviewShown(false, sendTitle);
            host = null;
        }
        // A camera capture that was never sent is removed, while a file whose upload started is
        // left in place.
        if (fromCamera && !uploadStarted) {
            deleteImageFile();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Hiding is reported on every pause, and host is cleared so that onDestroy does not report
        // it a second time.
        if (null != host) {
            host.setPreviewShown(false, sendTitle);
            host = null;
        }
        super.onPause();
    }

    /**
     * Resolves imageUri to a file path, deletes it only when it is a regular file and logs success
     * or failure; a failed delete throws nothing.
     */
    private void deleteImageFile() {
        String pathToImage = AppUtils.getImagePath(getActivity().getApplicationContext(), Uri.parse(imageUri));
        File fdelete = new File(pathToImage);
        if (fdelete.isFile()) {
            if (fdelete.delete()) {
                Logger2.instance.debug("CaptionPreviewFragment", "deleteImageFile: File deleted successfully (" + pathToImage + ")");
            } else {
                Logger2.instance.error("CaptionPreviewFragment", "deleteImageFile: Error deleting file (" + pathToImage + ")");
            }
        }
    }
}
