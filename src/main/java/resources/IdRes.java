/*
 * Copies the view ids of the conversation screen and its rows under their R names; findViewById
 * returns null when the inflated layout lacks the id, so a lookup with the wrong layout fails only
 * at use.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** View ids of the conversation's layouts and rows. */
public final class IdRes {

    /**
     * The chat list and the message entry bar, with its text field and its send and mic buttons.
     */
    public static final int lpui_chat_list = R.id.lpui_chat_list;
    public static final int lpui_enter_message = R.id.lpui_enter_message;
    public static final int lpui_enter_message_text = R.id.lpui_enter_message_text;
    public static final int lpui_enter_message_send = R.id.lpui_enter_message_send;
    public static final int lpui_enter_message_mic = R.id.lpui_enter_message_mic;
    /**
     * Ids inside message rows: text, status, the dialog and conversation separator lines, and the
     * typing indicator.
     */
    public static final int lpui_message_text = R.id.lpui_message_text;
    public static final int lpui_message_status = R.id.lpui_message_status;
    public static final int lpui_dialog_separator_line = R.id.lpui_dialog_separator_line;
    public static final int lpui_conversation_separator_line = R.id.lpui_conversation_separator_line;
    public static final int lpui_agent_is_typing_animated_indicator = R.id.lpui_agent_is_typing_animated_indicator;
    /**
     * progressBar is the one id here without the lpui_ prefix.
     */
    public static final int progressBar = R.id.progressBar;
    /**
     * Ids for link previews, structured content, avatars, status images, voice playback and images
     * within rows.
     */
    public static final int lpui_link_preview = R.id.lpui_link_preview;
    public static final int lpui_agent_structured_content_container = R.id.lpui_agent_structured_content_container;
    public static final int lpui_structure_content_frame = R.id.lpui_structure_content_frame;
    public static final int lpui_message_avatar = R.id.lpui_message_avatar;
    public static final int lpui_message_status_image = R.id.lpui_message_status_image;
    public static final int lpui_voice_play_pause_button = R.id.lpui_voice_play_pause_button;
    public static final int lpui_message_image = R.id.lpui_message_image;
    public static final int lpui_link_preview_image = R.id.lpui_link_preview_image;
}
