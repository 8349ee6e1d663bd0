package events;

/** The connection is to be closed. */
public class DisconnectEvent extends Event {
}
