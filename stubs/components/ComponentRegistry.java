package components;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's component registry (the registry reached here has no build of
 * the analytics SDK): the components that an app registers, looked up by type. Nothing is registered unless the app puts it in.
 */
public final class ComponentRegistry {
    private static final ComponentRegistry defaultRegistry = new ComponentRegistry();

    public final Map<Class<?>, Object> components = new HashMap<>();

    public static ComponentRegistry getDefault() {
        return defaultRegistry;
    }

    public Object get(Class<?> type) {
        return components.get(type);
    }
}
