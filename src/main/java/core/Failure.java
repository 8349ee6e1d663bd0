/*
 * Carries a computation's thrown exception as an immutable value.
 */
package core;

/** The failed outcome of a computation, holding its exception. */
public final class Failure {

    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
