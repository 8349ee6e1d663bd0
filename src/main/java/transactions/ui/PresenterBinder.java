/*
 * Tells the MVP library how to create the single presenter of TransactionsFragment and where to
 * put it: providePresenter builds it from the fragment's context, and bind stores it in
 * fragment.presenter.
 */
package transactions.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.Collections;
import java.util.List;

import mvp.TransactionsPresenter;

/** Binds TransactionsFragment.presenter. */
public final class PresenterBinder extends com.arellomobile.mvp.PresenterBinder<TransactionsFragment> {

    @Override
    public List<PresenterField<TransactionsFragment>> getPresenterFields() {
        return Collections.singletonList(new PresenterField<TransactionsFragment>("presenter", PresenterType.LOCAL, null, TransactionsPresenter.class) {
            @Override
            public void bind(TransactionsFragment fragment, MvpPresenter presenter) {
                fragment.presenter = (TransactionsPresenter) presenter;
            }

            @Override
            public MvpPresenter<?> providePresenter(TransactionsFragment fragment) {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the presenter is created.
                return new TransactionsPresenter(fragment.requireContext());
            }
        });
    }
}
