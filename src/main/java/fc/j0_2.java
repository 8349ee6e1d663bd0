package fc;

import java.util.HashMap;
import java.util.Map;

/** The secure forms of the conversation, by invitation id (R8-merged). */
public final class j0_2 {

    public Map<String, c1_2> b = new HashMap<>();

    /** The form with this id, null when there is none. */
    public c1_2 a(String id) {
        return b == null ? null : b.get(id);
    }
}
