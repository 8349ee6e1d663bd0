/*
 * Wraps a raw list of replies; the constructor keeps the reference it is given.
 */
package quickreplies;

import java.util.List;

/** A structured-content message offering quick replies. */
public class QuickRepliesMessage {
    public List replies;

    public QuickRepliesMessage(List replies) {
        this.replies = replies;
    }
}
