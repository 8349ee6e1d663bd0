package dialogs;

import com.arellomobile.mvp.PresenterBinder;

import java.util.Collections;
import java.util.List;

import app.pattern.PatternPresentersBinder;
import app.registration.RegistrationTcPresentersBinder;
import mvp.TermsPresentersBinder;

/**
 * The presenter binders of the auth module's screens, one per index as ApiRegistry lists them:
 * 2 and 3 the terms and verify dialogs, 14 the pattern dialog, 18 the registration terms step.
 * The other screens it lists declare no presenter field.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DialogHandler extends PresenterBinder<Object> {

    public final int index;

    public DialogHandler(int index) {
        this.index = index;
    }

    @Override
    public List getPresenterFields() {
        switch (index) {
            case 2:
            case 3:
                return new TermsPresentersBinder().getPresenterFields();
            case 14:
                return new PatternPresentersBinder().getPresenterFields();
            case 18:
                return new RegistrationTcPresentersBinder().getPresenterFields();
            default:
                return Collections.emptyList();
        }
    }
}
