/*
 * Copies the colour resource ids for separators, agent and system bubbles and markdown hyperlinks
 * under their R names; each value is an id to resolve with the current resources, not a colour.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Colours of the conversation's rows. */
public final class ColorRes {

    public static final int conversation_separator_text_color = R.color.conversation_separator_text_color;
    public static final int agent_bubble_stroke_color = R.color.agent_bubble_stroke_color;
    public static final int agent_bubble_background_color = R.color.agent_bubble_background_color;
    public static final int system_bubble_text_color = R.color.system_bubble_text_color;
    /**
     * Hyperlink colours are kept separate for controller messages and for agent bubbles.
     */
    public static final int controller_message_markdown_hyperlink_text_color = R.color.controller_message_markdown_hyperlink_text_color;
    public static final int conversation_controller_message_text_color = R.color.conversation_controller_message_text_color;
    public static final int agent_bubble_message_markdown_hyperlink_text_color = R.color.agent_bubble_message_markdown_hyperlink_text_color;
}
