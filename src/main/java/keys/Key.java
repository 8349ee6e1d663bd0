/*
 * Abstract base whose subclasses must return their Spec from getSpec().
 */
package keys;

import common.Spec;

/** A key of a keyset, with the parameters it was made with. */
public abstract class Key {

    public abstract Spec getSpec();
}
