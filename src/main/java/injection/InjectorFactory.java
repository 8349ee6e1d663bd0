/*
 * Moxy binder whose presenter fields are chosen by a screen index fixed at construction.
 * getPresenterFields builds a new list on each call. Some indices get an inline PresenterField
 * that creates the presenter and writes it into the fragment's field. Others take their fields
 * from another binder. Unlisted indices get an empty list, so those screens receive no presenters.
 */
package injection;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import casinowallet.CasinoWalletPresenter;
import funds.ui.DepositInfoFragment;
import ig.FundsAnalyticsPresenter;
import paygate.PaygatePresentersBinder;
import ug.CasinoWalletFragment;

/**
 * The presenter binders of the funds module's screens, one per index as FundsRegistry lists
 * them: 14 and 15 the chips transfer's confirm and transfer screens, 16 the wallet, 19 the
 * deposit information, 21 the funds list, 23 the card payment page.
 * The other screens it lists declare no presenter field.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class InjectorFactory extends PresenterBinder<Object> {

    // Fixed for the binder's life; it alone decides what getPresenterFields returns.
    public final int index;

    public InjectorFactory(int index) {
        this.index = index;
    }

    @Override
    public List getPresenterFields() {
        switch (index) {
            case 14:
            case 15:
                // Both chips screens share one binder type, and the flag is true only for 14,
                // which tells the confirm screen from the transfer screen.
                return new galteria.ChipsPresentersBinder(index == 14).getPresenterFields();
            case 16:
                // Tag "presenter", LOCAL type and no presenter id; Moxy calls bind to put the
                // created presenter into the fragment's field.
                return Collections.singletonList(new PresenterField<CasinoWalletFragment>("presenter", PresenterType.LOCAL, null,
                        CasinoWalletPresenter.class) {
                    @Override
                    public void bind(CasinoWalletFragment fragment, MvpPresenter presenter) {
                        fragment.presenter = (CasinoWalletPresenter) presenter;
                    }

                    @Override
                    public MvpPresenter<?> providePresenter(CasinoWalletFragment fragment) {
                        // Returns a new presenter on each call; Moxy calls this when it must
                        // create the presenter.
                        return new CasinoWalletPresenter();
                    }
                });
            case 19:
                return Collections.singletonList(new PresenterField<DepositInfoFragment>("analytics", PresenterType.LOCAL, null,
                        FundsAnalyticsPresenter.class) {
                    @Override
                    public void bind(DepositInfoFragment fragment, MvpPresenter presenter) {
                        fragment.analytics = (FundsAnalyticsPresenter) presenter;
                    }

                    @Override
                    public MvpPresenter<?> providePresenter(DepositInfoFragment fragment) {
                        return new FundsAnalyticsPresenter();
                    }
                });
            case 21:
                // The funds list's fields are three funds.ui.PresenterBinder objects with indices
                // 0, 1 and 2, in that order.
                return Arrays.asList(new funds.ui.PresenterBinder(0), new funds.ui.PresenterBinder(1), new funds.ui.PresenterBinder(2));
            case 23:
                return new PaygatePresentersBinder().getPresenterFields();
            default:
                // Every other index, such as 17, gets an empty list, so no presenter is injected.
                return Collections.emptyList();
        }
    }
}
