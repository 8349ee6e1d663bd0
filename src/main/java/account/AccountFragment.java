package account;

import androidx.fragment.app.Fragment;

import accountpresenter.AccountPresenter;

/** The account screen; its presenter loads the account. */
public class AccountFragment extends Fragment {

    public AccountPresenter presenter;
}
