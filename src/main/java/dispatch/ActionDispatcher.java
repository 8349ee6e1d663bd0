package dispatch;

import actions.WmsAction;
import session.Session;

/** Hands web-messaging actions to the session they belong to. */
public final class ActionDispatcher {
    public static final ActionDispatcher instance = new ActionDispatcher();

    public void dispatch(WmsAction action, Session session) {
        action.apply(session);
    }
}
