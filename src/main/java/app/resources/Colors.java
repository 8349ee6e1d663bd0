/*
 * Color resource ids for the message input and the send button, kept under the panes' names.
 */
package app.resources;

/** Color resources of the conversation's panes. */
public final class Colors {

    public static final int lp_send_button_text_enable = R.color.lp_send_button_text_enable;
    public static final int lp_enter_msg_text = R.color.lp_enter_msg_text;
    public static final int lp_enter_msg_hint = R.color.lp_enter_msg_hint;
}
