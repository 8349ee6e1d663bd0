package data;

/** Who a message is from and how it is shown. */
public enum MessageType {
    CONSUMER,
    CONSUMER_MASKED,
    CONSUMER_URL,
    CONSUMER_URL_MASKED,
    SYSTEM_MASKED,
    AGENT,
    STRUCTURED_CONTENT,
    CONTROLLER,
    SYSTEM
}
