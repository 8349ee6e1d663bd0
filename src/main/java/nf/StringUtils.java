/*
 * A null-tolerant check for collections.
 */
package nf;

import java.util.Collection;

public final class StringUtils {

    /** Whether the list holds at least one item; false for null. */
    public static boolean isNotEmpty(Collection items) {
        // The null test comes first, so a null list gives false instead of throwing.
        return items != null && !items.isEmpty();
    }
}
