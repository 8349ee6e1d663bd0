/*
 * Tells the presenter framework how to create and store one of PatternDialogFragment's two
 * presenters, chosen by an integer type. The constructor registers a LOCAL field name and class
 * for the type: type 0 gives loginPresenter with LoginPresenter, and type 1 gives presenter with
 * PatternPresenter. providePresenter builds a new instance through newPresenter, and bind writes
 * it into the fragment through assignPresenter; both switch on the same type.
 */
package app.pattern;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import app.login.LoginPresenter;
import app.patternlock.PatternPresenter;

public final class PresenterBinder extends PresenterField<PatternDialogFragment> {
    // 1 binds the pattern presenter, any other value the login presenter
    public final int type;

    @Override
    public final void bind(PatternDialogFragment obj, MvpPresenter mvpPresenter) {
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
    public final MvpPresenter<?> providePresenter(PatternDialogFragment obj) {
        switch (type) {
            case 0:
                return newPresenter();
            default:
                return newPresenter();
        }
    }

    public PresenterBinder(int i) {
        // The name and class given here must agree with the field that assignPresenter writes for
        // the same type.
        super(i != 1 ? "loginPresenter" : "presenter", PresenterType.LOCAL, null, i != 1 ? LoginPresenter.class : PatternPresenter.class);
        type = i;
    }

    public final void assignPresenter(PatternDialogFragment patternDialogFragment, MvpPresenter mvpPresenter) {
        switch (type) {
            case 0:
                patternDialogFragment.loginPresenter = (LoginPresenter) mvpPresenter;
                return;
            default:
                patternDialogFragment.presenter = (PatternPresenter) mvpPresenter;
                return;
        }
    }

    public final MvpPresenter<?> newPresenter() {
        switch (type) {
            case 0:
                return new LoginPresenter();
            default:
                return new PatternPresenter();
        }
    }
}
