/*
 * Holds the screen object, untyped, that the deferred step continues with; it is set once.
 */
package regsteps;

/** A registration step's deferred action: it goes on with the registration of the screen it holds (androidx.activity.c_2 kind 28). */
public final class RegistrationStep {

    public final Object fragment;

    public RegistrationStep(Object fragment) {
        this.fragment = fragment;
    }
}
