package tb;

/** The messaging entry point (R8-merged): b is the running messaging controller. */
public final class m_2 {

    private static final m_2 instance = new m_2();

    public Object b = new l_2();

    public static m_2 h0() {
        return instance;
    }
}
