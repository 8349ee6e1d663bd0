/*
 * Both lookups return untyped Maps, so callers cast the keys and values themselves.
 */
package fi;

import java.util.Map;

/** Finds an object's producer and subscriber methods, by event type. */
public interface HandlerFinder {

    Map findProducerMethods(Object listener);

    Map findSubscriberMethods(Object listener);
}
