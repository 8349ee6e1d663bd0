/*
 * One callback; its caller decides when inactivity counts as idle.
 */
package uh;

/** Told when the signed-in user has been idle too long. */
public interface StateListener {

    void onIdle();
}
