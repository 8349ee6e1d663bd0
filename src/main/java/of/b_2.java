/*
 * A dialog's yes and no callbacks; no does nothing unless overridden.
 */
package of;

/** A two-way choice of a dialog: A1 for yes, W for no (nothing, unless the listener says). */
public interface b_2 {

    void A1();

    default void W() {
    }
}
