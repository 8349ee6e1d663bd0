/*
 * A single-method callback taking nothing, usable as a lambda target.
 */
package functions;

/** An action without arguments. */
public interface NoArgAction {

    void call();
}
