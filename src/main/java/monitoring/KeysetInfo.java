/*
 * Describes a keyset for monitoring. Instances come from Builder, which checks that any primary
 * key id names one of the entries, and which can build only once.
 */
package monitoring;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What monitoring knows of a keyset: its annotations, its keys and its primary key's id. */
public final class KeysetInfo {

    public final Annotations annotations;
    public final List<KeysetEntry> entries;
    public final Integer primaryKeyId;

    public KeysetInfo(Annotations annotations, List<KeysetEntry> entries, Integer primaryKeyId) {
        this.annotations = annotations;
        this.entries = entries;
        this.primaryKeyId = primaryKeyId;
    }

    /** Collects a KeysetInfo; once built, it takes nothing more (entries becomes null). */
    public static final class Builder {

        /**
         * Callers add entries straight to this list before build; after a successful build the
         * field is null.
         */
        public ArrayList<KeysetEntry> entries = new ArrayList<>();
        public Annotations annotations;
        public Integer primaryKeyId;

        /** Fails when the primary key id is not one of the entries. */
        public KeysetInfo build() throws GeneralSecurityException {
            // build nulls entries once it succeeds, so a second call fails here with
            // IllegalStateException.
            if (entries == null) {
                throw new IllegalStateException("cannot call build() twice");
            }
            // A null primaryKeyId skips the check, so a keyset with no primary builds even with no
            // entries, while a set primary with no entries always fails.
            if (primaryKeyId != null) {
                boolean found = false;
                for (KeysetEntry entry : entries) {
                    // Unboxes primaryKeyId for the int comparison: with entries 3 and 5 and
                    // primary 5, found ends true. A failed check leaves entries in place, so build
                    // can be retried.
                    found |= entry.keyId == primaryKeyId;
                }
                if (!found) {
                    throw new GeneralSecurityException("primary key ID is not present in entries");
                }
            }
            // Wraps the list read-only without copying it; nulling the builder's field right after
            // leaves the built info as the only holder reachable through the builder.
            KeysetInfo info = new KeysetInfo(annotations, Collections.unmodifiableList(entries), primaryKeyId);
            entries = null;
            return info;
        }
    }
}
