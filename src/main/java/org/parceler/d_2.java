package org.parceler;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

/** Sets a (private) field of target to value, made accessible for the call. */
public final class d_2 implements PrivilegedExceptionAction<Void> {

    public final Field field;
    public final Object target;
    public final Object value;

    public d_2(Field field, Object target, Object value) {
        this.field = field;
        this.target = target;
        this.value = value;
    }

    @Override
    public Void run() throws Exception {
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        try {
            field.set(target, value);
        } finally {
            field.setAccessible(accessible);
        }
        return null;
    }
}
