/*
 * Two outcomes of a request: success, or failure with its request type and cause.
 */
package app.tasks;

import messaging.RequestType;

/** Hears how a conversation request ended. */
public interface EmptyStateListener {

    void onTaskSuccess();

    void onTaskFailed(RequestType type, Throwable error);
}
