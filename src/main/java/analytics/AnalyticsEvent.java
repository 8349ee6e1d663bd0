/*
 * Holds an event name and its parameters, and gives them a readable text form.
 */
package analytics;

/** An analytics event and its parameters. */
public class AnalyticsEvent {

    public final AnalyticsEventName name;
    public final AnalyticsParam[] params;

    public AnalyticsEvent(AnalyticsEventName name, AnalyticsParam... params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public String toString() {
        // Example: LOAD_SC_IMAGE_FAILED with url=x and code=404 prints "LOAD_SC_IMAGE_FAILED url=x
        // code=404".
        StringBuilder text = new StringBuilder(name.name());
        for (AnalyticsParam param : params) {
            text.append(' ').append(param.name).append('=').append(param.value);
        }
        return text.toString();
    }
}
