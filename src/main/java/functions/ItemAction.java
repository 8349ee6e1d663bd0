/*
 * A single-method callback taking one Object item, usable as a lambda.
 */
package functions;

/** An action on one item. */
public interface ItemAction {

    void call(Object item);
}
