/*
 * Wraps one MessagingController reference, fixed when the hook is constructed.
 */
package messaging;

/** The hook through which the rest of the SDK reaches the messaging controller last initialised. */
public final class ControllerHook {

    public final MessagingController controller;

    public ControllerHook(MessagingController controller) {
        this.controller = controller;
    }
}
