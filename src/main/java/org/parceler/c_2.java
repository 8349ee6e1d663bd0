package org.parceler;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

/** Reads a (private) field of target, made accessible for the call. */
public final class c_2 implements PrivilegedExceptionAction<Object> {

    public final Field field;
    public final Object target;

    public c_2(Field field, Object target) {
        this.field = field;
        this.target = target;
    }

    @Override
    public Object run() throws Exception {
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        try {
            return field.get(target);
        } finally {
            field.setAccessible(accessible);
        }
    }
}
