/*
 * Names four kinds of failure that a connection task can report.
 */
package messaging;

/** What went wrong in a connection task. */
public enum TaskError {
    CSDS,
    INVALID_CERTIFICATE,
    INVALID_SDK_VERSION,
    CONNECTORS
}
