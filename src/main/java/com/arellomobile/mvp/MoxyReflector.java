package com.arellomobile.mvp;

import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter binders of each screen, looked up by MvpProcessor when a screen's MvpDelegate is
 * created. A presenter class with no view state gets none.
 */
public final class MoxyReflector {

    public static HashMap<Class<?>, List<Object>> presenterBinders = new HashMap<>();

    static {
        presenterBinders.put(SplashActivity.class, Arrays.asList(new Object[]{new splashmvp.PresenterBinder()}));
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return presenterBinders.get(delegated);
    }

    public static Object getViewState(Class<?> presenterClass) {
        return null;
    }
}
