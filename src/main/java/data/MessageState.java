package data;

/** Delivery state of a message: PENDING until the server takes it, then ACCEPT, READ or ACTION as the agent reports. */
public enum MessageState {
    PENDING,
    SENT,
    ACCEPT,
    READ,
    ACTION,
    RECEIVED,
    ERROR
}
