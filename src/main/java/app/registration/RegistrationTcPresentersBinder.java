/*
 * Tells Moxy how to create and inject the two local presenters of RegistrationTcFragment. Each
 * PresenterField names the fragment field, creates the presenter from the fragment's context, and
 * writes the instance Moxy hands back into that field.
 */
package app.registration;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.Arrays;
import java.util.List;

import login.AuthManager;
import registrationtc.RegistrationTcPresenter;

/** Binds RegistrationTcFragment.presenter and its authManager; registered in MoxyReflector. */
public final class RegistrationTcPresentersBinder extends com.arellomobile.mvp.PresenterBinder<RegistrationTcFragment> {

    @Override
    public List<PresenterField<RegistrationTcFragment>> getPresenterFields() {
        return Arrays.asList(
                new PresenterField<RegistrationTcFragment>("presenter", PresenterType.LOCAL, null, RegistrationTcPresenter.class) {
                    @Override
                    public void bind(RegistrationTcFragment fragment, MvpPresenter presenter) {
                        // Moxy passes an untyped presenter, so the cast must match the class given
                        // in the constructor.
                        fragment.presenter = (RegistrationTcPresenter) presenter;
                    }

                    @Override
                    public MvpPresenter<?> providePresenter(RegistrationTcFragment fragment) {
                        // requireContext throws if the fragment is not attached, so Moxy has to
                        // call this only after attachment.
                        return new RegistrationTcPresenter(fragment.requireContext());
                    }
                },
                new PresenterField<RegistrationTcFragment>("authManager", PresenterType.LOCAL, null, AuthManager.class) {
                    @Override
                    public void bind(RegistrationTcFragment fragment, MvpPresenter presenter) {
                        fragment.authManager = (AuthManager) presenter;
                    }

                    @Override
                    public MvpPresenter<?> providePresenter(RegistrationTcFragment fragment) {
                        return new AuthManager(fragment.requireContext());
                    }
                });
    }
}
