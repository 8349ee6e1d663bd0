/*
 * A shared set that ignores repeats and keeps insertion order.
 */
package registry;

import java.util.LinkedHashSet;
import java.util.Set;

/** Who hears the structured content's load status (each once). */
public final class StructuredContentLoggers {

    public static final Set<Object> loggers = new LinkedHashSet<>();
}
