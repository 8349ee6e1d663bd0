// Stand-in for the push SDK's button-click event (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.api.model.events;

import ie.imobile.extremepush.api.model.Message;

/** A button of an in-app or inbox message was pressed. */
public class WebViewActionButtonClickEvent {

    private final WebViewEventData data;

    public WebViewActionButtonClickEvent(String id, String url, String deeplink, String inapp, String button,
            int open, boolean inboxMessage, String payload) {
        Message message = new Message();
        message.id = id;
        message.url = url;
        message.deeplink = deeplink;
        message.inapp = inapp;
        this.data = new WebViewEventData(message, button, open, inboxMessage);
    }

    public Object getData() {
        return data;
    }
}
