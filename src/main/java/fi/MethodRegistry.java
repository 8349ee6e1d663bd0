/*
 * Scans one class's Otto-annotated methods into maps the caller supplies, then stores those same
 * maps in two concurrent caches keyed by the class.
 */
package fi;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The @Produce and @Subscribe methods of each class, found once and kept by class. */
public final class MethodRegistry {

    public static final ConcurrentHashMap<Class<?>, Map<Class<?>, Method>> producersCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Class<?>, Map<Class<?>, Set<Method>>> subscribersCache = new ConcurrentHashMap<>();

    /** Fills both maps from the class's methods (a producer by its return type, a subscriber by its parameter) and keeps them. */
    public static void loadAnnotatedMethods(Class<?> type, Map<Class<?>, Method> producers, Map<Class<?>, Set<Method>> subscribers) {
        // getDeclaredMethods covers only this class, not inherited methods; a method carrying both
        // annotations counts only as a subscriber.
        for (Method method : type.getDeclaredMethods()) {
            // Methods with the wrong number of parameters are skipped without notice, and all
            // subscribers for one event type share one set.
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                subscribers.computeIfAbsent(method.getParameterTypes()[0], key -> new HashSet<>()).add(method);
            } else if (method.isAnnotationPresent(Produce.class) && method.getParameterTypes().length == 0) {
                // Two producers with the same return type overwrite each other, and the later one
                // in reflection order wins.
                producers.put(method.getReturnType(), method);
            }
        }
        // The maps are stored after they are filled, and the caches hold the caller's own maps.
        producersCache.put(type, producers);
        subscribersCache.put(type, subscribers);
    }
}
