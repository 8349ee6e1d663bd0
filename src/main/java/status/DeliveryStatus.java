/*
 * A plain enum with no fields; its order gives ordinals ACCEPT 0, READ 1, ACTION 2.
 */
package status;

/** The delivery states the consumer reports for an agent's messages. */
public enum DeliveryStatus {
    ACCEPT,
    READ,
    ACTION
}
