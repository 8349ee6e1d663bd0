/*
 * Gives Moxy one presenter field, "presenter", on the deposit web activity. providePresenter
 * builds a checkout presenter with a repository made from the activity, and bind stores the
 * presenter in the activity's field.
 */
package paygate;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web.DepositPaygateWebActivity;

import java.util.Collections;
import java.util.List;

/** Binds DepositPaygateWebActivity.presenter; registered for the activity in MoxyReflector. */
public final class PaygatePresentersBinder extends PresenterBinder<DepositPaygateWebActivity> {

    @Override
    public List<PresenterField<DepositPaygateWebActivity>> getPresenterFields() {
        return Collections.singletonList(new PresenterField<DepositPaygateWebActivity>("presenter", PresenterType.LOCAL, null, PaygateCheckoutPresenter.class) {
            @Override
            public void bind(DepositPaygateWebActivity activity, MvpPresenter presenter) {
                activity.presenter = (PaygateCheckoutPresenter) presenter;
            }

            @Override
            public MvpPresenter<?> providePresenter(DepositPaygateWebActivity activity) {
                // The activity serves as the Context from which the repository reads its base
                // address.
                return new PaygateCheckoutPresenter(new PaygateRepository(activity));
            }
        });
    }
}
