/*
 * Field initializers build the three states, each holding this machine, before the constructor
 * body runs, so idleState already exists when it becomes the starting state. An event in idle goes
 * on to initState, which moves to initializedState on success or back to idle on failure.
 */
package infra.statemachine;

import statemachine.StateMachine;

public final class InfraStateMachine extends StateMachine {

	public final CallbackState idleState = new CallbackState(this, "IdleState", "InfraStateMachine_Idle", 0);
	public final CallbackState initializedState = new CallbackState(this, "Initialized", "InfraStateMachine", 1);
	public final InitState initState = new InitState(this);

	public InfraStateMachine() {
		super("InfraStateMachine");
		currentState = idleState;
	}


}
