package text;

/** Starts the text of a log line. */
public final class MessageBuilder {

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /** A text that starts with first, then second. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
