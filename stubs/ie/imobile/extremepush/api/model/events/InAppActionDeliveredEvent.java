// Stand-in for the push SDK's in-app delivery event (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.api.model.events;

import ie.imobile.extremepush.api.model.Message;

/** An in-app message was shown. */
public class InAppActionDeliveredEvent {

    private final Message message;

    public InAppActionDeliveredEvent(Message message) {
        this.message = message;
    }

    public Object getData() {
        return message;
    }
}
