/*
 * Writes each tracked event or screen to the log under the "Analytics" tag and keeps its name in
 * lastEvent, so lastEvent always holds whichever came last.
 */
package tracking;

import android.util.Log;

/** Records the user's actions as analytics events (kept in the log). */
public class AnalyticsTracker {

    public String lastEvent;

    public void trackEvent(String event) {
        lastEvent = event;
        Log.i("Analytics", event);
    }

    /** An event with its parameters. */
    public void logEvent(String event, android.os.Bundle params) {
        lastEvent = event;
        Log.i("Analytics", event + " " + params);
    }

    /** A screen the user opened. */
    public void trackScreen(String screen) {
        lastEvent = screen;
        Log.i("Analytics", "screen " + screen);
    }
}
