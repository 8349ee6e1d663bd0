/*
 * Lists the values a participant's chat state can take: active, composing, paused.
 */
package model;

/** A participant's chat state; COMPOSING means typing. */
public enum ChatState {
    ACTIVE,
    COMPOSING,
    PAUSE
}
