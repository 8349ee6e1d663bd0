/*
 * A two-value tag; the ordinals are NONE 0 and VERSION_1 1.
 */
package common;

/** How a stored value is encrypted. */
public enum Encryption {
    NONE,
    VERSION_1
}
