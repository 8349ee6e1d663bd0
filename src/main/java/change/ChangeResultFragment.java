package change;

import androidx.fragment.app.Fragment;

/** An auth module screen that ApiRegistry lists; nothing here opens it. */
public class ChangeResultFragment extends Fragment {
}
