/*
 * Lists the three causes that an authentication failure is put down to.
 */
package model;

/** Why an authentication failed: the client (bad answer), an expired guest user, an expired token. */
public enum FailureReason {
    CLIENT,
    USER_EXPIRED,
    TOKEN_EXPIRED
}
