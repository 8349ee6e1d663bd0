/*
 * Single-method callback; implementers receive the exception that ended the request.
 */
package infra;

/** Hears that a request failed before any answer came. */
public interface FailureCallback {

    void handleFailure(Exception ex);
}
