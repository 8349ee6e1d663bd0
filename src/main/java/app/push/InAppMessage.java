package app.push;

/** Hears the app's responses to push and in-app messages (set through PushSettings.handler). */
public interface InAppMessage {
}
