/*
 * A fragment with no behaviour of its own, holding only a zero default tag and a public root view.
 */
package formscreen;

import androidx.fragment.app.Fragment;

/** A form step screen. */
public class FormScreenFragment extends Fragment {

    public static final int DEFAULT_TAG = 0;
    /** The screen's root view: the keyboard's done action hides the keyboard from it and clears its focus. */
    public android.view.View rootView;
}
