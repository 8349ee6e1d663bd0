package fc;

/** An event of a chat session. */
public class ChatEvent {
}
