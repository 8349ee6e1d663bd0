package elements;

/** One element of a quick-replies message. */
public class ReplyElement {
}
