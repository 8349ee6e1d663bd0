/*
 * Holds two replaceable stream hooks on one shared instance. The fields are public, so the getters
 * return whatever was assigned last.
 */
package hooks;

import shape.SwitchFunction;

/** The stream hooks in force: the one for multi-value sources and the one for single values. */
public final class Hooks {

    public static final Hooks instance = new Hooks();

    public SwitchFunction primaryHook = new SwitchFunction(0);
    public SwitchFunction secondaryHook = new SwitchFunction(1);

    public SwitchFunction getPrimaryHook() {
        return primaryHook;
    }

    public SwitchFunction getSecondaryHook() {
        return secondaryHook;
    }
}
