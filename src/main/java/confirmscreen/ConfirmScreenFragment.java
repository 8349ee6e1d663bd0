/*
 * A bare fragment holding a public binding and a default tag of 0.
 */
package confirmscreen;

import androidx.fragment.app.Fragment;

/** A confirm step screen. */
public class ConfirmScreenFragment extends Fragment {

    public static final int DEFAULT_TAG = 0;
    /** The screen's views: the keyboard's done action presses its action button. */
    public viewbinding.ActionButtonBinding binding;
}
