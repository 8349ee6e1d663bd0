package app.push;

import java.util.Map;

/** Hears the app's responses to push and in-app messages (set through PushSettings.handler). */
public interface InAppMessage {

    /** The response: its type, and the url, deeplink, inapp and action that apply. */
    void messageResponseReceived(Map<String, String> response);
}
