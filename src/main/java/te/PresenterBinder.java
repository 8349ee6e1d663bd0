/*
 * Tells the MVP library how to create the two presenters CasinoMainActivity holds and where to put
 * them. Each PresenterField pairs a field tag, LOCAL scope and presenter class with two methods:
 * providePresenter, which the library calls when it must create the presenter, and bind, which
 * writes the created or kept instance into the activity field. Both presenters are built from the
 * activity itself.
 */
package te;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;

import java.util.Arrays;
import java.util.List;

import dg.ChipsBalancePresenter;

/** Binds CasinoMainActivity.presenter and CasinoMainActivity.balanceLoader. */
public final class PresenterBinder extends com.arellomobile.mvp.PresenterBinder<CasinoMainActivity> {

    @Override
    public List<PresenterField<CasinoMainActivity>> getPresenterFields() {
        return Arrays.asList(
                new PresenterField<CasinoMainActivity>("presenter", PresenterType.LOCAL, null, CasinoPresenter.class) {
                    @Override
                    public void bind(CasinoMainActivity activity, MvpPresenter presenter) {
                        // The cast holds because providePresenter below only ever returns a
                        // CasinoPresenter.
                        activity.presenter = (CasinoPresenter) presenter;
                    }

                    @Override
                    public MvpPresenter<?> providePresenter(CasinoMainActivity activity) {
                        // The screen can ask for routes while it is created, before it is attached.
                        CasinoPresenter presenter = new CasinoPresenter(activity);
                        presenter.view = activity;
                        return presenter;
                    }
                },
                new PresenterField<CasinoMainActivity>("balanceLoader", PresenterType.LOCAL, null, ChipsBalancePresenter.class) {
                    @Override
                    public void bind(CasinoMainActivity activity, MvpPresenter presenter) {
                        activity.balanceLoader = (ChipsBalancePresenter) presenter;
                    }

                    @Override
                    public MvpPresenter<?> providePresenter(CasinoMainActivity activity) {
                        // Unlike the CasinoPresenter above, this presenter gets no view assigned
                        // before it is returned.
                        return new ChipsBalancePresenter(activity);
                    }
                });
    }
}
