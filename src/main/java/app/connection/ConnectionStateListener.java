/*
 * Forwards a task's outcome to the connection state machine as an event tagged with the name given
 * at construction: success becomes a ConnectionEvent and either error callback becomes a
 * ConnectErrorEvent.
 */
package app.connection;

import app.tasks.TaskListener;
import errors.ErrorCode;
import events.ConnectErrorEvent;
import events.ConnectionEvent;
import network.ConnectError;
import network.ErrorDetails;
import statemachine.StateMachine;

public final class ConnectionStateListener implements TaskListener {

    public StateMachine machine;
    public String brandName;
    /**
     * Changed only through setFullFlowRequired; it stays false until the task sets it.
     */
    public boolean fullFlowRequired = false;

    public ConnectionStateListener(StateMachine machine, String brandName) {
        this.machine = machine;
        this.brandName = brandName;
    }

    @Override
    public final void onSuccess() {
        // The event code is 0 when a full flow is required and 1 otherwise. The flag is read at
        // post time, so changing it later does not affect an event already posted.
        ConnectionEvent event = fullFlowRequired
                ? new ConnectionEvent(brandName, 0)
                : new ConnectionEvent(brandName, 1);
        machine.post(event);
    }

    @Override
    public final void onError(ErrorCode code, Exception e) {
        machine.post(new ConnectErrorEvent(brandName, code, e));
    }

    @Override
    public final void setFullFlowRequired(boolean fullFlowRequired) {
        this.fullFlowRequired = fullFlowRequired;
    }

    @Override
    public final void onErrorDetails(ConnectError code, ErrorDetails details, Exception e) {
        machine.post(new ConnectErrorEvent(brandName, code, details, e));
    }
}
