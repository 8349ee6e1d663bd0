/*
 * Single-method callback whose result is a plain Object, so each listener must know what type its
 * request yields.
 */
package callbacks;

/** Hears that a request of the messaging layer has ended. */
public interface CompletionListener {

    void onComplete(Object result);
}
