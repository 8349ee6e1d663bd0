/*
 * Creates its own MessagingCore, so each l_2 has a separate core.
 */
package tb;

/** The messaging controller: core is the conversation state it works on. */
public class l_2 {

    public final MessagingCore core = new MessagingCore();
}
