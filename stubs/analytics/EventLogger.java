package analytics;

/** Stand-in for the analytics SDK's event connector (not served). */
public interface EventLogger {
}
