/*
 * A plain Fragment like the entry screen: tag constant 0, and a root view left null until
 * something sets it.
 */
package entryscreen;

import androidx.fragment.app.Fragment;

/** An entry step of a screen. */
public class EntryStepFragment extends Fragment {

    public static final int DEFAULT_TAG = 0;
    /** The screen's root view: the keyboard's done action hides the keyboard from it and clears its focus. */
    public android.view.View rootView;
}
