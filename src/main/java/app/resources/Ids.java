/*
 * View ids of the caption preview, the message input with its send and attach controls, and the
 * messaging web view. They hold ids, so the views are found with findViewById on the layouts that
 * define them.
 */
package app.resources;

/** Id resources of the conversation's panes. */
public final class Ids {

    public static final int lpui_caption_preview_image = R.id.lpui_caption_preview_image;
    public static final int lpui_caption_preview_text = R.id.lpui_caption_preview_text;
    public static final int lpui_enter_message_text = R.id.lpui_enter_message_text;
    public static final int lpui_attach_file = R.id.lpui_attach_file;
    public static final int lpui_enter_message_send = R.id.lpui_enter_message_send;
    public static final int lpui_enter_message_send_button = R.id.lpui_enter_message_send_button;
    public static final int lpui_id_for_enter_text = R.id.lpui_id_for_enter_text;
    public static final int lpmessaging_ui_webview = R.id.lpmessaging_ui_webview;
}
