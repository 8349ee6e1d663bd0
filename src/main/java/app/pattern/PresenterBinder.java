package app.pattern;

import a2.a_2;
import if_.b_2;
import app.login.LoginPresenter;
import app.patternlock.PatternPresenter;

public final class PresenterBinder extends a_2 {
    // 1 binds the pattern presenter, any other value the login presenter
    public final int type;

    /**
     * obj must be a PatternDialogFragment, or the cast throws ClassCastException. Both branches
     * are the same, and type only matters inside assignPresenter.
     */
    @Override
    public final void a(Object obj, b_2 mvpPresenter) {
        switch (type) {
            case 0:
                assignPresenter((PatternDialogFragment) obj, mvpPresenter);
                return;
            default:
                assignPresenter((PatternDialogFragment) obj, mvpPresenter);
                return;
        }
    }

    @Override
    public final b_2 b(Object obj) {
        switch (type) {
            case 0:
                return newPresenter();
            default:
                return newPresenter();
        }
    }

    public PresenterBinder(int i) {
        super(i != 1 ? "loginPresenter" : "presenter", i != 1 ? LoginPresenter.class : PatternPresenter.class);
        type = i;
    }

    /**
     * Type 0 writes loginPresenter and needs a LoginPresenter. Every other type writes presenter
     * and needs a PatternPresenter, else ClassCastException.
     */
    public final void assignPresenter(PatternDialogFragment patternDialogFragment, b_2 mvpPresenter) {
        switch (type) {
            case 0:
                patternDialogFragment.loginPresenter = (LoginPresenter) mvpPresenter;
                return;
            default:
                patternDialogFragment.presenter = (PatternPresenter) mvpPresenter;
                return;
        }
    }

    /**
     * Returns a new instance on every call: a LoginPresenter for type 0, a PatternPresenter
     * otherwise.
     */
    public final b_2 newPresenter() {
        switch (type) {
            case 0:
                return new LoginPresenter();
            default:
                return new PatternPresenter();
        }
    }
}
