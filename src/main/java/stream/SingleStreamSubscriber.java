package stream;

/** The subscriber of a single-value stream. */
public abstract class SingleStreamSubscriber implements StreamSubscriber {
}
