/*
 * Counts each move to the next screen in proceeded, which starts at zero.
 */
package nextscreen;

import androidx.fragment.app.Fragment;

/** A step screen that goes on to the next one. */
public class NextScreenFragment extends Fragment {

    public static final int DEFAULT_TAG = 0;
    /** Times the screen went on to the next one. */
    public int proceeded;

    /** Goes on to the next screen (the keyboard's next or done action). */
    public void proceed(Object source) {
        proceeded++;
    }
}
