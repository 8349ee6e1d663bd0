/*
 * Builds three static lookup tables keyed by Class objects. One pairs presenter and event classes
 * with running numbers. Another pairs presenter, view, fragment and activity classes with
 * single-entry provider lists. The third pairs each Moxy state strategy class with an instance of
 * itself. All three maps are filled in the static initializer, so they are complete by the time
 * any field is first read, and no code in this class changes them afterwards.
 */
package casino.funds;

import astropay.AstropayPresenter;

import navigation.BaseNavFragment;

import casinowallet.CasinoWalletPresenter;

import checkout.CheckoutPresenter;

import dg.ChipsBalancePresenter;

import galteria.ChipsTransferConfirmFragment;
import galteria.ChipsTransferFragment;

import chipswithdraw.ChipsWithdrawPresenter;

import com.evtario.sportpesa.fundsmodule.ui.funds.adyen.AdyenWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.astropay.AstropayWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web.DepositPaygateWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.mobilemoney.MobileMoneyWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.neteller.NetellerWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.skrill.SkrillWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.trustly.TrustlyWebActivity;

import deposit.DepositPresenter;

import events.DepositEvents;
import events.Events;
import events.TransferEvents;
import events.WithdrawEvents;

import factories.SportsFactory;

import funds.ui.DepositInfoFragment;
import funds.ui.FundsFragment;
import funds.ui.FundsListFragment;

import injection.InjectorFactory;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Arrays;
import java.util.HashMap;

import lazyload.BaseLazyLoadFragment;

import mobilemoney.MobileMoneyPresenter;

import neteller.NetellerPresenter;

import paygate.PaygateCheckoutPresenter;

import paymentmethod.PaymentMethodPresenter;
import paymentmethod.PaymentMethodView;

import paymentweb.PaymentWebPresenter;

import providerbridge.ProviderBridge;

import providers.ProviderCallback;
import providers.ProviderFactory;
import providers.ProviderLoader;
import providers.ProviderPresenter;
import providers.ProviderRouter;

import skrill.SkrillPresenter;

import chipstransfer.TransferChipsPresenter;
import chipstransfer.TransferChipsTaxesConfirmPresenter;

import trustly.TrustlyPresenter;

import withdraw.FundsSyncPresenter;
import withdraw.WithdrawPresenter;

import ug.CasinoWalletFragment;

/**
 * The funds module's Moxy registry, which MoxyReflector takes in: presenter class to view-state
 * provider, view class to presenter binders, strategy class to its instance. Filled once when
 * this class is initialized. Raw HashMaps, so callers cast the values.
 */
public abstract class FundsRegistry {

    /**
     * Keyed by presenter and event classes. A get for an unregistered class returns null, and
     * values come back typed as Object.
     */
    public static HashMap classToFactory;

    /**
     * Each value is a list holding one factory: an InjectorFactory with an index from 12 to 29, or
     * a ProviderFactory with one from 0 to 3.
     */
    public static HashMap classToProviders;

    /**
     * Maps each strategy class to one shared instance, so every lookup of a class returns the same
     * object.
     */
    public static HashMap classToInterceptors;

    static {
        // Java evaluates arguments left to right, so the map is created and stored in
        // classToFactory before this first call receives it. Each later call passes that same map
        // with the next index, and the indexes run from 9 through 27 in listing order.
        com.wdullaer.materialdatetimepicker.time.d_2.x(9, classToFactory = new HashMap<>(), ChipsBalancePresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(10, classToFactory, TransferChipsPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(11, classToFactory, TransferChipsTaxesConfirmPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(12, classToFactory, ChipsWithdrawPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(13, classToFactory, PaymentWebPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(14, classToFactory, DepositPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(15, classToFactory, WithdrawPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(16, classToFactory, FundsSyncPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(17, classToFactory, PaygateCheckoutPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(18, classToFactory, AstropayPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(19, classToFactory, MobileMoneyPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(20, classToFactory, NetellerPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(21, classToFactory, SkrillPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(22, classToFactory, TrustlyPresenter.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(23, classToFactory, DepositEvents.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(24, classToFactory, WithdrawEvents.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(25, classToFactory, Events.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(26, classToFactory, TransferEvents.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(27, classToFactory, CheckoutPresenter.class);
        // This is the only direct put in this table; SportsFactory takes 28, continuing the
        // sequence after the last index passed above.
        classToFactory.put(BaseLazyLoadFragment.class, new SportsFactory(28));

        (classToProviders = new HashMap<>()).put(PaymentMethodPresenter.class,
            Arrays.asList(new Object[]{new InjectorFactory(12)}));
        // Arrays.asList gives a fixed-size list, so adding or removing a provider throws
        // UnsupportedOperationException; registering a second provider means putting a new list.
        // Every key here is distinct, and a repeated key would silently replace the earlier list
        // because HashMap.put overwrites.
        classToProviders.put(PaymentMethodView.class, Arrays.asList(new Object[]{new InjectorFactory(13)}));
        classToProviders.put(ChipsTransferConfirmFragment.class, Arrays.asList(new Object[]{new InjectorFactory(14)}));
        classToProviders.put(ChipsTransferFragment.class, Arrays.asList(new Object[]{new InjectorFactory(15)}));
        classToProviders.put(CasinoWalletFragment.class, Arrays.asList(new Object[]{new InjectorFactory(16)}));
        classToProviders.put(CasinoWalletPresenter.class, Arrays.asList(new Object[]{new InjectorFactory(17)}));
        classToProviders.put(AdyenWebActivity.class, Arrays.asList(new Object[]{new InjectorFactory(18)}));
        classToProviders.put(DepositInfoFragment.class, Arrays.asList(new Object[]{new InjectorFactory(19)}));
        classToProviders.put(FundsListFragment.class, Arrays.asList(new Object[]{new InjectorFactory(20)}));
        classToProviders.put(FundsFragment.class, Arrays.asList(new Object[]{new InjectorFactory(21)}));
        classToProviders.put(AstropayWebActivity.class, Arrays.asList(new Object[]{new InjectorFactory(22)}));
        classToProviders.put(DepositPaygateWebActivity.class, Arrays.asList(new Object[]{new InjectorFactory(23)}));
        classToProviders.put(MobileMoneyWebActivity.class, Arrays.asList(new Object[]{new InjectorFactory(24)}));
        classToProviders.put(NetellerWebActivity.class, Arrays.asList(new Object[]{new InjectorFactory(25)}));
        classToProviders.put(BaseNavFragment.class, Arrays.asList(new Object[]{new InjectorFactory(26)}));
        classToProviders.put(SkrillWebActivity.class, Arrays.asList(new Object[]{new InjectorFactory(27)}));
        classToProviders.put(TrustlyWebActivity.class, Arrays.asList(new Object[]{new InjectorFactory(28)}));
        classToProviders.put(ProviderPresenter.class, Arrays.asList(new Object[]{new InjectorFactory(29)}));
        // ProviderFactory indexes restart at 0 and run to 3, a sequence separate from the
        // InjectorFactory indexes above.
        classToProviders.put(ProviderLoader.class, Arrays.asList(new Object[]{new ProviderFactory(0)}));
        classToProviders.put(ProviderRouter.class, Arrays.asList(new Object[]{new ProviderFactory(1)}));
        classToProviders.put(ProviderCallback.class, Arrays.asList(new Object[]{new ProviderFactory(2)}));
        classToProviders.put(ProviderBridge.class, Arrays.asList(new Object[]{new ProviderFactory(3)}));

        (classToInterceptors = new HashMap<>()).put(AddToEndStrategy.class, new AddToEndStrategy());
        // Five strategies are registered, each created here exactly once.
        classToInterceptors.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        classToInterceptors.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        classToInterceptors.put(SkipStrategy.class, new SkipStrategy());
        classToInterceptors.put(SingleStateStrategy.class, new SingleStateStrategy());
    }
}
