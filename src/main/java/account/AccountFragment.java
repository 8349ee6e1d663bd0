/*
 * The account screen fragment, holding its presenter; a refresh goes through an ActionDispatcher
 * built for this fragment with kind 5.
 */
package account;

import androidx.fragment.app.Fragment;

import accountpresenter.AccountPresenter;
import app.registration.ActionDispatcher;

/** The account screen; its presenter loads the account. */
public class AccountFragment extends Fragment {

    public AccountPresenter presenter;

    /** Loads the account again. */
    public void refreshContent() {
        new ActionDispatcher(this, 5).handleBackPressed();
    }
}
