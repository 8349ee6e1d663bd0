package events;

/** The messaging code's store of events, created once by Infra. */
public class EventStore {
}
