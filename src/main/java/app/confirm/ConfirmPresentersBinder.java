/*
 * Tells the presenter framework how to fill ConfirmDialogFragment.presenter. There is one LOCAL
 * LoginPresenter field with no tag; providePresenter creates it and bind writes it back.
 */
package app.confirm;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.Collections;
import java.util.List;

import app.login.LoginPresenter;

/** Binds ConfirmDialogFragment.presenter; registered for the dialog in MoxyReflector. */
public final class ConfirmPresentersBinder extends PresenterBinder<ConfirmDialogFragment> {

    @Override
    public List<PresenterField<ConfirmDialogFragment>> getPresenterFields() {
        return Collections.singletonList(new PresenterField<ConfirmDialogFragment>("presenter", PresenterType.LOCAL, null, LoginPresenter.class) {
            @Override
            public void bind(ConfirmDialogFragment dialog, MvpPresenter presenter) {
                dialog.presenter = (LoginPresenter) presenter;
            }

            @Override
            public MvpPresenter<?> providePresenter(ConfirmDialogFragment dialog) {
                // Returns a fresh LoginPresenter each time the framework asks, with no state taken
                // from the dialog.
                return new LoginPresenter();
            }
        });
    }
}
