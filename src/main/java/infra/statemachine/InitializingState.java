/*
 * Gives subclasses the fixed state name "Initializing" and the tag "InfraStateMachine"; its onExit
 * does nothing.
 */
package infra.statemachine;

public abstract class InitializingState extends InfraState {

	@Override
	public void onExit() {

	}

	public InitializingState() {
		super("Initializing", "InfraStateMachine");
	}

}
