/*
 * A deferred step that carries only the account fragment it acts on; it holds no other state.
 */
package account;

/** The account screen's deferred action: it loads the account again (androidx.activity.c_2's default kind). */
public final class AccountStep {

    public final AccountFragment fragment;

    public AccountStep(AccountFragment fragment) {
        this.fragment = fragment;
    }
}
