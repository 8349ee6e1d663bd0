/*
 * One named parameter; its value may be any object and is printed in its string form.
 */
package analytics;

/** A parameter of an analytics event. */
public class AnalyticsParam {

    public final String name;
    public final Object value;

    public AnalyticsParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
