/*
 * Pairs a target object with one of its subscriber methods, both fixed when it is built.
 */
package fi;

import java.lang.reflect.Method;

/** A @Subscribe method bound to its object. */
public final class SubscriberMethod {

    public final Object target;
    public final Method method;

    public SubscriberMethod(Object target, Method method) {
        this.target = target;
        this.method = method;
    }
}
