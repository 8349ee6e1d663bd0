/*
 * Tells Moxy which presenter fields of PatternDialogFragment to fill, one binder per field index.
 */
package app.pattern;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.Arrays;
import java.util.List;

/**
 * The presenter fields of PatternDialogFragment (0 loginPresenter, 1 presenter); registered for
 * the dialog in MoxyReflector.
 */
public final class PatternPresentersBinder extends com.arellomobile.mvp.PresenterBinder<PatternDialogFragment> {

    @Override
    public List<PresenterField<PatternDialogFragment>> getPresenterFields() {
        // The indexes pick the field each binder fills and must follow the numbering in the class
        // comment.
        return Arrays.asList(new PresenterBinder(0), new PresenterBinder(1));
    }
}
