/*
 * A callback that receives a brand id together with an error that happened for it.
 */
package accounts;

/** Hears a brand's failed request that the task itself does not report as failed. */
public interface FailureHandler {

    void handleFailure(String brandId, Throwable error);
}
