/*
 * Immutable triple set in the constructor; nothing here checks that status, id and key agree.
 */
package keys;

/** One key of a primitive set: its status, its id and the key. */
public final class PrimitiveEntry {

    public final KeyStatus status;
    public final int keyId;
    public final Key key;

    public PrimitiveEntry(KeyStatus status, int keyId, Key key) {
        this.status = status;
        this.keyId = keyId;
        this.key = key;
    }
}
