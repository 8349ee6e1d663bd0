/*
 * Calls initialize on the event's InfraContext. On success the same event is dispatched to
 * initializedState, which reports onInitSucceed. On any Exception the error is logged,
 * onInitFailed receives it, and the machine transitions back to idleState.
 */
package infra.statemachine;

import events.Event;
import infra.InfraContext;
import logging.Logger2;

public final class InitState extends InitializingState {

	public final InfraStateMachine infra;

	public InitState(InfraStateMachine infra) {
		super();
		this.infra = infra;
	}

	@Override
	public final void visit(Event ev) {
		InfraContext ctx = (InfraContext) ev.context;
		try {
			ctx.initialize();
			Logger2.logger.debug(tag, "Init finished Successfully! :) ");
			infra.dispatch(this.infra.initializedState, ev);
		} catch (Exception e) {
			Logger2.logger.error(tag, 13, "Exception while visiting InitEvent: "+ev , e);
			ctx.getCallbacks().onInitFailed(e);
			infra.transitionTo(this.infra.idleState);
		}
	}

}
