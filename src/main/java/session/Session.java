package session;

/** A web-messaging session that actions are dispatched to. */
public class Session {
}
