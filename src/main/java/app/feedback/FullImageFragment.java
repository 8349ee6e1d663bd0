/*
 * Shows one image full size from the local file path given as the imageUri argument, loading it
 * with Picasso, and offers share and save through a context menu. The parent fragment supplies the
 * share/save handler and the active-state listener. Both are taken in onResume and dropped in
 * onPause, so menu actions reach the parent only while the fragment is resumed. onDestroyView
 * undoes the listeners set in onViewCreated and cancels pending loads.
 */
package app.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.registration.ActionDispatcher;
import com.evtario.sportpesa.casino.tz.R;

import handlers.ClickHandler;
import imageactions.ImageActionListener;
import logging.Logger2;
import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class FullImageFragment extends Fragment implements MenuItem.OnMenuItemClickListener {

    /**
     * Used both as the log tag and as the image request tag, so Picasso.get().cancelTag(TAG)
     * stops this fragment's pending loads.
     */
    public static final String TAG = FullImageFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreate and used as a file path in onViewCreated; when it is
     * empty, the context menu shows neither share nor save.
     */
    public String imageUri;
    public ImageActionListener shareSaveListener;
    public ImageView fullImageView;
    public CsatHostListener feedbackListener;
    /**
     * Set by FullImageContextMenuListener each time the menu is built, and cleared in
     * onDestroyView.
     */
    public ContextMenu contextMenu;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageUri = args.getString("imageUri");
        }
    }

    @Override
    public final void onDestroy() {
        feedbackListener = null;
        shareSaveListener = null;
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (fullImageView != null) {
            if (contextMenu != null) {
                // Each menu item holds this fragment as its click listener, so each is cleared
                // before the menu reference is dropped.
                for (int i = 0; i < contextMenu.size(); ++i) {
                    MenuItem item = contextMenu.getItem(i);
                    Logger2.instance.warn(TAG, ("Nullify item " + item));
                    if (item != null) {
                        item.setOnMenuItemClickListener(null);
                    }
                }
                contextMenu = null;
            }

            fullImageView.setOnCreateContextMenuListener(null);
            ViewCompat.setAccessibilityDelegate(fullImageView, null);
            fullImageView = null;
        }

        // Cancels any load still running under this fragment's tag, so it does not deliver into
        // the released view.
        Picasso.get().cancelTag(TAG);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Tells the host the fragment is no longer active before the reference is dropped.
        if (feedbackListener != null) {
            feedbackListener.setActive(false);
        }

        feedbackListener = null;
        shareSaveListener = null;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each listener is set only when the parent implements that interface; otherwise it stays
        // null and menu clicks are ignored.
        Fragment parent = getParentFragment();
        if (parent instanceof ImageActionListener) {
            shareSaveListener = (ImageActionListener) parent;
        }

        if (parent instanceof CsatHostListener) {
            feedbackListener = (CsatHostListener) parent;
        }

        if (feedbackListener != null) {
            feedbackListener.setActive(true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Skipped when there is no activity, since the keyboard service and the menu inflater both
        // need one.
        if (getActivity() == null) {
            return;
        }

        Logger2.instance.debug(TAG, ("onViewCreated: ImageUriString: " + imageUri));

        // hide soft keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        fullImageView = view.findViewById(R.id.lpui_full_image_view);
        fullImageView.setOnCreateContextMenuListener(new FullImageContextMenuListener(this));
        ViewCompat.setAccessibilityDelegate(fullImageView, new ClickHandler(this, 6));
        // imageUri must be a file path here; the request is tagged so onDestroyView can cancel it.
        RequestCreator request = Picasso.get().load(new File(imageUri));
        request.tag(TAG);
        request.into(fullImageView, new ActionDispatcher(this, 0));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Returns true only for share or save while a listener is present, and false otherwise.
        // The listener must also be an ImageActionHandler, because it is cast to one; share passes
        // 1 as its second argument.
        ImageActionListener listener = shareSaveListener;

        if (listener != null) {
            if (item.getItemId() == R.id.context_menu_share) {
                String uri = this.imageUri;
                ((ImageActionHandler)listener).shareImage(uri, 1);
                return true;
            }
            else if (item.getItemId() == R.id.context_menu_save) {
                String uri = this.imageUri;
                ((ImageActionHandler)listener).saveImage(uri);
                return true;
            }
        }

        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lpmessaging_ui_fragment_full_image, container, false);
    }
}
