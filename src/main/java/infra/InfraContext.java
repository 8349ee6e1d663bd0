/*
 * A unit of work for the infra state machine: initialize() may throw, and its Callbacks receive
 * either success or the exception.
 */
package infra;

/** What the infra state machine initialises: the work itself and who hears how it ended. */
public interface InfraContext {

    void initialize() throws Exception;

    Callbacks getCallbacks();

    interface Callbacks {

        void onInitSucceed();

        void onInitFailed(Exception e);
    }
}
