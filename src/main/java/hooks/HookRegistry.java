/*
 * A process-wide singleton created at class load; its messagingHook slot stays null until
 * something sets it.
 */
package hooks;

import messaging.ControllerHook;

/** Keeps the hooks installed at init; hooks.messagingHook is the messaging controller's. */
public final class HookRegistry {

    private static final HookRegistry instance = new HookRegistry();

    public final Installed hooks = new Installed();

    public static HookRegistry getInstance() {
        return instance;
    }

    public static final class Installed {
        public ControllerHook messagingHook;
    }
}
