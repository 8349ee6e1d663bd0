/*
 * A single-method callback taking one Object, usable as a lambda target.
 */
package functions;

/** An action on one value. */
public interface Action {

    void perform(Object value);
}
