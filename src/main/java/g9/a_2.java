/*
 * A two-value enum; NOT_AUTHENTICATED has ordinal 0 and AUTHENTICATED has 1.
 */
package g9;

/** The visitor's authentication state. */
public enum a_2 {
    NOT_AUTHENTICATED,
    AUTHENTICATED
}
