/*
 * One eagerly made instance hands each posted object straight to its send, on the caller's thread.
 */
package events;

import api.BaseRequest;

/** Carries the conversation's requests to the messaging service: each posted request is sent. */
public final class EventBus {

    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * Anything but a BaseRequest throws ClassCastException; null throws NullPointerException.
     */
    public void post(Object event) {
        ((BaseRequest) event).send();
    }
}
