/*
 * A state whose visit depends on kind. Kind 0 hands the event to the owner's initState via
 * dispatch. Any other kind logs and calls onInitSucceed on the callbacks of the event's
 * InfraContext.
 */
package infra.statemachine;

import events.Event;
import infra.InfraContext;
import logging.Logger2;

public final class CallbackState extends InfraState {

	public final int kind;
	public final InfraStateMachine owner;

	@Override
	public final void visit(Event ev) {
		switch (kind) {
		case 0:
			owner.dispatch(owner.initState, ev);
			break;
		default:
			Logger2.logger.debug(tag, "Initialized! calling onInitSucceed callback");
			// The event's context must be an InfraContext, or the cast fails.
			InfraContext context = (InfraContext) ev.context;
			context.getCallbacks().onInitSucceed();
		}
	}

	public CallbackState(InfraStateMachine owner, String name, String tag, int kind) {
		super(name, tag);
		this.kind = kind;
		this.owner = owner;
	}

}
