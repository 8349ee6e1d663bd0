/*
 * The two states of a secure form.
 */
package p8;

/** Status of a secure form. */
public enum FormStatus {
    ERROR,
    VIEWED
}
