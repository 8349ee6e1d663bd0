package mobilenumber;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

/** Picks the phone prefix of a mobile number from a spinner. */
public class PrefixSelectionFragment extends Fragment {

    /** The prefixes offered, digits only ("255"). */
    public List<String> prefixData;
    public Binding binding;

    /** Views of the screen. */
    public static final class Binding {
        public final View prefixSpinner;

        public Binding(View prefixSpinner) {
            this.prefixSpinner = prefixSpinner;
        }
    }
}
