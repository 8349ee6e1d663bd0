/*
 * Gives Moxy one presenter field, "presenter", of type TermsPresenter, shared by two dialog
 * classes. bind writes the presenter into whichever dialog it is given, and providePresenter makes
 * a new one.
 */
package mvp;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.Collections;
import java.util.List;

import app.lanmetro.PatternVerifyDialogs;
import app.lanmetro.TermsDialogFragment;

/**
 * Binds the terms presenter of the terms dialog and of the verify dialog (field "presenter");
 * registered for both dialogs in MoxyReflector.
 */
public final class TermsPresentersBinder extends PresenterBinder<Object> {

    @Override
    public List<PresenterField<Object>> getPresenterFields() {
        return Collections.singletonList(new PresenterField<Object>("presenter", PresenterType.LOCAL, null, TermsPresenter.class) {
            @Override
            public void bind(Object dialog, MvpPresenter presenter) {
                // Anything that is not a TermsDialogFragment is cast to PatternVerifyDialogs, so
                // using this binder for a third class would throw ClassCastException.
                if (dialog instanceof TermsDialogFragment) {
                    ((TermsDialogFragment) dialog).presenter = (TermsPresenter) presenter;
                } else {
                    ((PatternVerifyDialogs) dialog).presenter = (TermsPresenter) presenter;
                }
            }

            @Override
            public MvpPresenter<?> providePresenter(Object dialog) {
                // No context is needed here; the presenter builds its API and preferences on first
                // attach.
                return new TermsPresenter();
            }
        });
    }
}
