package fc;

/** A chat session the callbacks are about. */
public class ChatSession {
}
