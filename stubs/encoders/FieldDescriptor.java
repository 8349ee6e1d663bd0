// Stand-in for the encoders library's field descriptor, which no registry serves.
package encoders;

import java.util.Map;

/** A field's name and its annotations, keyed by annotation type. */
public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
