package fc;

/** A message of a chat session. */
public class ChatMessage {
}
