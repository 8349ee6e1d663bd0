/*
 * Names the three ways a live-chat visitor can be known.
 */
package chatauth;

/** How the visitor is known to the live chat. */
public enum ChatAuthType {
    SIGN_UP,
    UN_AUTH,
    AUTH
}
