/*
 * A task ends through onSuccess or one of two error callbacks, and setFullFlowRequired passes a
 * separate flag to the listener.
 */
package app.tasks;

import errors.ErrorCode;
import network.ConnectError;
import network.ErrorDetails;

/** Hears how a connection task ended. */
public interface TaskListener {

    void onSuccess();

    void onError(ErrorCode code, Exception e);

    void setFullFlowRequired(boolean fullFlowRequired);

    void onErrorDetails(ConnectError code, ErrorDetails details, Exception e);
}
