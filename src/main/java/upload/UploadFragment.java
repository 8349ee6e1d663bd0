/*
 * Only holds state: the page's file request, the launcher that opens the chooser, and the page's
 * view; other code fills and reads these fields.
 */
package upload;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

/**
 * A web page that may ask for files to upload. The page's request waits in pendingCallback /
 * pendingParams until the file chooser is launched.
 */
public class UploadFragment extends Fragment {

    public ValueCallback<Uri[]> pendingCallback;
    public WebChromeClient.FileChooserParams pendingParams;
    public ActivityResultLauncher<Intent> resultLauncher;
    public View contentView;

    /** After the chooser is launched, the page's view is gone: a new one is made when needed. */
    public void resetState() {
        // Only the view reference is dropped; the pending request fields stay as they are.
        contentView = null;
    }
}
