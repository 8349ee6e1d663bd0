/*
 * Moxy binder that declares BetHistoryFragment's single presenter field. The framework calls
 * providePresenter to build a BetHistoryPresenter from the fragment's context, and then bind to
 * store it in the field.
 */
package casino.bethistory;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.Collections;
import java.util.List;

import historypresenter.BetHistoryPresenter;

/** Binds BetHistoryFragment.presenter. */
public final class PresenterBinder extends com.arellomobile.mvp.PresenterBinder<BetHistoryFragment> {

    @Override
    public List<PresenterField<BetHistoryFragment>> getPresenterFields() {
        // The string names the field the framework sets. LOCAL keeps one presenter per view, and
        // the null tag leaves the tag to the framework.
        return Collections.singletonList(new PresenterField<BetHistoryFragment>("presenter", PresenterType.LOCAL, null, BetHistoryPresenter.class) {
            @Override
            public void bind(BetHistoryFragment fragment, MvpPresenter presenter) {
                fragment.presenter = (BetHistoryPresenter) presenter;
            }

            @Override
            public MvpPresenter<?> providePresenter(BetHistoryFragment fragment) {
                // requireContext throws if the fragment is not attached, so the presenter can only
                // be built once it is.
                return new BetHistoryPresenter(fragment.requireContext());
            }
        });
    }
}
