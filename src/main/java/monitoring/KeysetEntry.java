/*
 * Holds one key's status, integer id and Spec in final fields that are set once at construction.
 */
package monitoring;

import common.Spec;
import keys.KeyStatus;

/** One key as monitoring sees it: status, id and parameters. */
public final class KeysetEntry {

    public final KeyStatus status;
    public final int keyId;
    public final Spec spec;

    public KeysetEntry(KeyStatus status, int keyId, Spec spec) {
        this.status = status;
        this.keyId = keyId;
        this.spec = spec;
    }
}
