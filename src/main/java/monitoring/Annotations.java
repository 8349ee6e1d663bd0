/*
 * Wraps the given map in a read-only view; later changes to the passed map still show through.
 */
package monitoring;

import java.util.Collections;
import java.util.Map;

/** Names and values a keyset's user attaches for monitoring. */
public final class Annotations {

    public final Map<String, String> entries;

    public Annotations(Map<String, String> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }
}
