/*
 * A single process-wide AnalyticsService instance, created when this class loads.
 */
package analytics;

import tracking.AnalyticsService;

/** The messaging layer's analytics. */
public final class Analytics {

    public static final AnalyticsService service = new AnalyticsService();
}
