/*
 * Mutable, unchecked fields that a caller sets before passing the builder to RetryPolicy.
 */
package retry;

/** Values of a RetryPolicy; delays in ms. */
public final class RetryPolicyBuilder {

    public int maxRetries;
    public long initialDelay;
    public long maxDelay;
    public double multiplier;
}
