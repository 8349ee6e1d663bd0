/*
 * Wraps one key and value in a Bundle and logs it under the event name, so each call sends exactly
 * one parameter.
 */
package ig;

import android.os.Bundle;

import com.arellomobile.mvp.MvpPresenter;

import tracking.AnalyticsTracker;

/** Tracks the funds screens' events, each with one parameter. */
public class FundsAnalyticsPresenter extends MvpPresenter<FundsAnalyticsView> {

    public final AnalyticsTracker tracker = new AnalyticsTracker();

    public void trackEvent(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        tracker.logEvent(event, params);
    }
}
