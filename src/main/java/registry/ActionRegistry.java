/*
 * A single, eagerly created instance holding a mutable int type, which is 0 until set.
 */
package registry;

/** The kind of action callbacks made from now on. */
public final class ActionRegistry {

    private static final ActionRegistry instance = new ActionRegistry();

    public int currentType;

    public static ActionRegistry getInstance() {
        return instance;
    }
}
