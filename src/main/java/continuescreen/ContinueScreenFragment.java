/*
 * A bare fragment holding a public binding and a default tag of 0.
 */
package continuescreen;

import androidx.fragment.app.Fragment;

/** A continue step screen. */
public class ContinueScreenFragment extends Fragment {

    public static final int DEFAULT_TAG = 0;
    /** The screen's views: the keyboard's done action presses its action button. */
    public viewbinding.ActionButtonBinding binding;
}
