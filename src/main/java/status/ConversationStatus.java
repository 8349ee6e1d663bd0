/*
 * Other code reads these values by ordinal, so reordering them changes which states open
 * conversations or take messages.
 */
package status;

/** State of a dialog. Ordinal 0 opens a new conversation; 2, 3 and 4 take messages (SendMessageCommand). */
public enum ConversationStatus {
    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    OVERDUE
}
