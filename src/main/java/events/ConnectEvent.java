package events;

/** The connection is to be opened (or its flow tried again). */
public class ConnectEvent extends Event {
}
