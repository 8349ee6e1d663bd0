/*
 * A closed set of event names; each constant's name() is the text that gets logged.
 */
package analytics;

/** Names of the messaging layer's analytics events. */
public enum AnalyticsEventName {
    LOAD_SC_IMAGE_FAILED
}
