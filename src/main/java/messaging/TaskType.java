/*
 * Identifies which of four connection tasks reported an error.
 */
package messaging;

/** The kind of connection task that reports an error. */
public enum TaskType {
    CSDS,
    INVALID_CERTIFICATE,
    VERSION,
    CONNECTORS
}
