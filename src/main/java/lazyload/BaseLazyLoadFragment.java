package lazyload;

import androidx.fragment.app.Fragment;

/** A funds module screen base that FundsRegistry lists; no screen here extends it. */
public abstract class BaseLazyLoadFragment extends Fragment {
}
