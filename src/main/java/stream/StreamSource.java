package stream;

/** A source that subscribers subscribe to. */
public interface StreamSource {
}
