/*
 * Pairs a target object with one of its producer methods, both fixed when it is built.
 */
package fi;

import java.lang.reflect.Method;

/** A @Produce method bound to its object. */
public final class ProducerMethod {

    public final Object target;
    public final Method method;

    public ProducerMethod(Object target, Method method) {
        this.target = target;
        this.method = method;
    }
}
