/*
 * Four statuses in fixed order, so their ordinals run from 0 to 3.
 */
package keys;

/** The status of a key of a keyset; UNKNOWN_STATUS is never valid. */
public enum KeyStatus {
    UNKNOWN_STATUS,
    ENABLED,
    DISABLED,
    DESTROYED
}
