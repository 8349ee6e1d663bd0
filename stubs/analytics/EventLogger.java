package analytics;

/** Stand-in for the analytics SDK's event connector (the registry reached here has no build of the analytics SDK). */
public interface EventLogger {
}
