package transfer;

import androidx.fragment.app.Fragment;

/** An auth module screen that ApiRegistry lists; nothing here opens it. */
public class TransferDetails extends Fragment {
}
