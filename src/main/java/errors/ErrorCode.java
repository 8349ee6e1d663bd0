/*
 * Two failure reasons: an expired token or an expired user.
 */
package errors;

/** Why a connection task failed, as the task reports it to its TaskListener. */
public enum ErrorCode {
    TOKEN_EXPIRED,
    USER_EXPIRED
}
