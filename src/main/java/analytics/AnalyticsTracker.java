/*
 * Writes each event to the info log under the tag Analytics, as the name followed by the bundle's
 * text; the context is not kept.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Records analytics events with their parameters (kept in the log). */
public class AnalyticsTracker {

    public AnalyticsTracker(Context context) {
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
    }
}
