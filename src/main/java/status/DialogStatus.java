/*
 * ConversationsStore treats CLOSE as ended and PENDING as still opening.
 */
package status;

/** State of a conversation. */
public enum DialogStatus {
    OPEN,
    PENDING,
    CLOSE
}
