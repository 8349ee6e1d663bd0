package com.evtario.sportpesa.authmodule.ui.rega;

import android.content.Context;

import analytics.AnalyticsTracker;

/**
 * Presenter of the step-by-step registration screens; it holds their analytics.
 */
public class RegistrationPresenter {

    public AnalyticsTracker analytics;

    public RegistrationPresenter(Context context) {
        analytics = new AnalyticsTracker(context);
    }
}
