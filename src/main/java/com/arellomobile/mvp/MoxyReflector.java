/*
 * Static lookup tables for the Moxy MVP library: screen class to presenter binders, strategy class
 * to its single instance, and presenter class to its view state. Each table is filled once in a
 * static initialiser that merges the entries listed here with those of the funds and auth
 * registries. MvpProcessor and the view states read them at runtime.
 */
package com.arellomobile.mvp;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter binders of each screen, looked up by MvpProcessor when a screen's MvpDelegate is
 * created. A presenter class with no view state gets none.
 */
public final class MoxyReflector {

    /**
     * Public and mutable. The registries are merged after the direct entries, so a registry entry
     * for the same screen class replaces the one listed here.
     */
    public static HashMap<Class<?>, List<Object>> presenterBinders = new HashMap<>();

    static {
        // Each value is a list of binder objects, and every screen listed here maps to exactly one
        // binder.
        presenterBinders.put(SplashActivity.class, Arrays.asList(new Object[]{new splashmvp.PresenterBinder()}));
        presenterBinders.put(CasinoMainActivity.class, Arrays.asList(new Object[]{new te.PresenterBinder()}));
        presenterBinders.put(transactions.ui.TransactionsFragment.class, Arrays.asList(new Object[]{new transactions.ui.PresenterBinder()}));
        presenterBinders.put(casino.bethistory.BetHistoryFragment.class, Arrays.asList(new Object[]{new casino.bethistory.PresenterBinder()}));
        presenterBinders.put(app.confirm.ConfirmDialogFragment.class, Arrays.asList(new Object[]{new app.confirm.ConfirmPresentersBinder()}));
        // The funds and auth modules' screens, as an app's registry takes in each module's.
        presenterBinders.putAll(casino.funds.FundsRegistry.classToProviders);
        // The auth registry is merged last, so it wins over the funds registry when both hold the
        // same key.
        presenterBinders.putAll(app.auth.ApiRegistry.handlerMap);
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // Answers null for a class with no entry.
        return presenterBinders.get(delegated);
    }

    /** The state strategies that view states keep their commands by, one instance of each. */
    public static HashMap<Class<?>, Object> strategies = new HashMap<>();

    static {
        // Keyed by class, so every view state that asks for a strategy class gets the same shared
        // object.
        strategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy());
        strategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy());
        strategies.put(com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class, new com.arellomobile.mvp.viewstate.strategy.SkipStrategy());
        strategies.put(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class, new com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy());
        strategies.put(com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class, new com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy());
        // Registry strategies are merged after the built-in ones and replace any built-in entry
        // with the same key.
        strategies.putAll(casino.funds.FundsRegistry.classToInterceptors);
        strategies.putAll(app.auth.ApiRegistry.processorMap);
    }

    public static Object getStrategy(Class<?> strategyClass) {
        return strategies.get(strategyClass);
    }

    /** The view state of a presenter whose module gives it a provider; none for the others. */
    public static Object getViewState(Class<?> presenterClass) {
        // The funds registry is asked first and the auth registry only when funds has no provider,
        // so funds wins for a class in both. A presenter in neither gets null.
        Object provider = casino.funds.FundsRegistry.classToFactory.get(presenterClass);
        if (provider == null) {
            provider = app.auth.ApiRegistry.typeIndexMap.get(presenterClass);
        }
        // Every registry value is cast to ViewStateProvider, so each must implement it.
        return provider == null ? null : ((com.arellomobile.mvp.ViewStateProvider) provider).getViewState();
    }
}
