/*
 * Holds a Reporter that adds each analytics event to its reported list and writes it to the log
 * under "Analytics", unless reporting is switched off.
 */
package tracking;

import android.util.Log;

import java.util.ArrayList;

import analytics.AnalyticsEvent;

/** Reports the messaging layer's analytics events; no analytics service is reached here, so they are kept and logged. */
public class AnalyticsService {

    public final Reporter reporter = new Reporter();
    /** Off when the account's site settings turn the messaging analytics off: nothing is reported. */
    public boolean enabled = true;

    public static final class Reporter {
        public final ArrayList<AnalyticsEvent> reported = new ArrayList<>();

        public void report(AnalyticsEvent event) {
            // The flag checked is the one on analytics.Analytics.service, not the one on the
            // instance that owns this reporter.
            if (!analytics.Analytics.service.enabled) {
                return;
            }
            reported.add(event);
            Log.i("Analytics", event.toString());
        }
    }
}
