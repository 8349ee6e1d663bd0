/*
 * An eagerly created singleton. controller starts as a new l_2, is typed Object and can be
 * replaced, so callers must cast it.
 */
package tb;

/** The messaging entry point: controller is the running messaging controller. */
public final class m_2 {

    private static final m_2 instance = new m_2();

    public Object controller = new l_2();

    public static m_2 getInstance() {
        return instance;
    }
}
