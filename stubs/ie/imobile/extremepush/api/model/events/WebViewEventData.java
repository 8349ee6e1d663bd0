// Stand-in for the push SDK's button-click data (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.api.model.events;

import ie.imobile.extremepush.api.model.Message;

/** Which button of which message was pressed, and whether the message came from the inbox. */
public class WebViewEventData {

    public final Message pm;
    public final String button;
    public final Integer open;
    public final boolean inboxMessage;

    public WebViewEventData(Message pm, String button, Integer open, boolean inboxMessage) {
        this.pm = pm;
        this.button = button;
        this.open = open;
        this.inboxMessage = inboxMessage;
    }
}
