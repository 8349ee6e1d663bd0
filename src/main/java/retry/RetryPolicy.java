/*
 * Copies the four values of a RetryPolicyBuilder into final fields, so later changes to the
 * builder do not reach a policy already built; the delays are in ms.
 */
package retry;

/** How often and after how long a failed connection is tried again. */
public final class RetryPolicy {

    public final int maxRetries;
    public final long initialDelay;
    public final long maxDelay;
    public final double multiplier;

    public RetryPolicy(RetryPolicyBuilder builder) {
        this.maxRetries = builder.maxRetries;
        this.initialDelay = builder.initialDelay;
        this.maxDelay = builder.maxDelay;
        this.multiplier = builder.multiplier;
    }

}
