package stream;

/** A multi-value stream source. */
public abstract class StreamObservable implements StreamSource {
}
