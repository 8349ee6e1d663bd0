/*
 * One call carries both states and both users, old before new.
 */
package w8;

/** Hears the visitor's authentication state change. */
public interface b_2 {

    void a(g9.a_2 oldState, g9.a_2 newState, x9.a_2 oldUser, x9.a_2 newUser);
}
