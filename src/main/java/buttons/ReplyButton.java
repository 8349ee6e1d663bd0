/*
 * Plain data holder that keeps the shown text apart from the sent value, so a label can differ
 * from what is sent.
 */
package buttons;

import elements.ReplyElement;

/** A quick-reply button: the text it shows and the value it sends. */
public class ReplyButton extends ReplyElement {
    public String text;
    public String value;

    public ReplyButton(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
