package pages;

import androidx.fragment.app.Fragment;

/** A page of web content; back leaves it. */
public class WebContentFragment extends Fragment {
}
