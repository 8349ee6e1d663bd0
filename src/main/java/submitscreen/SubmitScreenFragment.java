/*
 * A Fragment that holds only a public binding and a tag constant of 0.
 */
package submitscreen;

import androidx.fragment.app.Fragment;

/** A submit step screen. */
public class SubmitScreenFragment extends Fragment {

    public static final int DEFAULT_TAG = 0;
    /** The screen's views: the keyboard's done action presses its action button. */
    public viewbinding.ActionButtonBinding binding;
}
