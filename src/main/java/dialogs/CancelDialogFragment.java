package dialogs;

import androidx.fragment.app.DialogFragment;

/** An auth module dialog that ApiRegistry lists; nothing here opens it. */
public class CancelDialogFragment extends DialogFragment {
}
