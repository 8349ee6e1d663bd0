package host;

/** The screen that shows the conversation's rows and opens what they hold (fragments.ConversationFragment). */
public interface ConversationHost {
}
