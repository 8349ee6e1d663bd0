/*
 * Copies the layout resource ids of the conversation fragment and its row kinds under their R
 * names, for inflating with a LayoutInflater.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Layouts of the conversation and its rows. */
public final class LayoutRes {

    public static final int lpmessaging_ui_conversation_fragment = R.layout.lpmessaging_ui_conversation_fragment;
    /**
     * Bubbles for consumer and agent messages, and the system message row.
     */
    public static final int lpmessaging_ui_consumer_bubble = R.layout.lpmessaging_ui_consumer_bubble;
    public static final int lpmessaging_ui_agent_bubble = R.layout.lpmessaging_ui_agent_bubble;
    public static final int lpmessaging_ui_system_message = R.layout.lpmessaging_ui_system_message;
    /**
     * Rows that carry no message: the date header, the conversation and agent separators, the
     * load-more row and the typing indicator.
     */
    public static final int lpmessaging_ui_date_header = R.layout.lpmessaging_ui_date_header;
    public static final int lpmessaging_ui_conversation_separator = R.layout.lpmessaging_ui_conversation_separator;
    public static final int lpmessaging_ui_agent_separator = R.layout.lpmessaging_ui_agent_separator;
    public static final int lpmessaging_ui_load_more = R.layout.lpmessaging_ui_load_more;
    public static final int lpmessaging_ui_typing_indicator = R.layout.lpmessaging_ui_typing_indicator;
    /**
     * Rows for structured content, images and files, and the text view of one structured content
     * element.
     */
    public static final int lpmessaging_ui_structured_content = R.layout.lpmessaging_ui_structured_content;
    public static final int lpmessaging_ui_image_bubble = R.layout.lpmessaging_ui_image_bubble;
    public static final int lpmessaging_ui_file_bubble = R.layout.lpmessaging_ui_file_bubble;
    public static final int lpmessaging_ui_chat_bubble_sc_element_text_view = R.layout.lpmessaging_ui_chat_bubble_sc_element_text_view;
}
