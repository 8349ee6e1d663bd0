/*
 * Presenter that only obtains its analytics tracker, once, from ActionDispatcher for an
 * AnalyticsModule built on the given context.
 */
package com.evtario.sportpesa.authmodule.ui.rega;

import android.content.Context;

import analytics.AnalyticsTracker;
import app.registration.ActionDispatcher;
import di.AnalyticsModule;

/**
 * Presenter of the step-by-step registration screens; it holds their analytics.
 */
public class RegistrationPresenter {

    public AnalyticsTracker analytics;

    public RegistrationPresenter(Context context) {
        // The result is cast; anything that is not an AnalyticsTracker throws ClassCastException
        // here.
        analytics = (AnalyticsTracker) ActionDispatcher.forTarget(new AnalyticsModule(context)).get();
    }
}
