package stream;

/** What subscribes to a StreamSource. */
public interface StreamSubscriber {
}
