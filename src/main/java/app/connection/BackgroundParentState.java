/*
 * Adds no behaviour: it handles events exactly as LifecycleState does, under its own name.
 */
package app.connection;

/** Parent of the connected states used while the app is in the background. */
public class BackgroundParentState extends LifecycleState {

    public BackgroundParentState(ConnectionStateMachine machine, String name) {
        super(machine, name);
    }
}
