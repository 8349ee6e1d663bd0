/*
 * Tells a messages query apart from a conversation field update.
 */
package messaging;

/** A conversation request whose listener hears how it ended. */
public enum RequestType {
    QUERY_MESSAGES,
    UPDATE_CONVERSATION_FIELD
}
