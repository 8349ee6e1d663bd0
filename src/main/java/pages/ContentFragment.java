package pages;

import androidx.fragment.app.Fragment;

/** A page of content; back leaves it. */
public class ContentFragment extends Fragment {
}
