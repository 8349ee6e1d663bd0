/*
 * Plain holder filled by its constructor: b takes the ConcurrentMap of entries, c the primary
 * entry and e the annotations. Only primitiveClass is final; the other three can be reassigned.
 */
package androidx.emoji2.text;

import java.util.concurrent.ConcurrentMap;

/**
 * A primitive set of a keyset: b maps each key prefix to its entries (lists of
 * keys.PrimitiveEntry), c is the primary entry, e the monitoring annotations.
 */
public final class t_2 {

    public Object b;
    public Object c;
    public Object e;
    public final Class<?> primitiveClass;

    public t_2(ConcurrentMap entries, Object primary, Object annotations, Class<?> primitiveClass) {
        this.b = entries;
        this.c = primary;
        this.e = annotations;
        this.primitiveClass = primitiveClass;
    }
}
