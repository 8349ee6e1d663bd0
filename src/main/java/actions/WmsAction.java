/*
 * An action that changes a web-messaging session when it is applied to that session.
 */
package actions;

import session.Session;

/** A web-messaging action; dispatching it applies it to a session. */
public interface WmsAction {
    void apply(Session session);
}
