/*
 * Holds the consumer id and token, and wraps the pin list in a nested Connection.
 */
package x9;

import java.util.ArrayList;

/** An authenticated visitor: b the consumer id, e the bearer token, a its connection (m the pins). */
public final class a_2 {

    public final String b;
    public final String e;
    public final Connection a;

    public a_2(String b, String e, ArrayList pins) {
        this.b = b;
        this.e = e;
        // Connection keeps the caller's list itself, uncopied, so later changes to that list show
        // through a.m.
        this.a = new Connection(pins);
    }

    public static final class Connection {
        public final ArrayList m;

        public Connection(ArrayList m) {
            this.m = m;
        }
    }
}
