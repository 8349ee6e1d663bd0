/*
 * Two kinds of dialog event that a handler can tell apart.
 */
package eventtypes;

/** What a dialog event is: an accept status (ends the agent's typing) or a chat state. */
public enum EventType {
    ACCEPT_STATUS_EVENT,
    CHAT_STATE_EVENT
}
