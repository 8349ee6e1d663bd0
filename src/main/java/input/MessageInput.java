/*
 * Mutable holder; the constructor sets only text, so masked starts false and systemText and
 * metadata start null.
 */
package input;

/** What the consumer typed: the text, whether it is masked (with the system note shown then) and metadata (JSON). */
public class MessageInput {

    public String text;
    public boolean masked;
    public Object systemText;
    public Object metadata;

    public MessageInput(String text) {
        this.text = text;
    }
}
