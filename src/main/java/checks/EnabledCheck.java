/*
 * Asks whether something is currently enabled.
 */
package checks;

public interface EnabledCheck {
    boolean isEnabled();
}
