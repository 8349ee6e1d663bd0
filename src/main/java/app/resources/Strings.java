/*
 * String resource ids for the caption prompt, accessibility labels, the send-document and
 * send-photo labels, and the leave dialog. They are ids, so the text is resolved through
 * getString.
 */
package app.resources;

/** String resources of the conversation's panes. */
public final class Strings {

    public static final int lp_add_a_caption = R.string.lp_add_a_caption;
    public static final int lp_accessibility_image_caption = R.string.lp_accessibility_image_caption;
    public static final int lp_accessibility_file_icon = R.string.lp_accessibility_file_icon;
    public static final int lp_send_document = R.string.lp_send_document;
    public static final int lp_send_photo = R.string.lp_send_photo;
    /**
     * These four ids form one dialog: title, description, positive button and negative button.
     */
    public static final int lpmessaging_ui_pci_leave_dialog_title = R.string.lpmessaging_ui_pci_leave_dialog_title;
    public static final int lpmessaging_ui_pci_leave_dialog_description = R.string.lpmessaging_ui_pci_leave_dialog_description;
    public static final int lpmessaging_ui_pci_leave_dialog_btn_positive = R.string.lpmessaging_ui_pci_leave_dialog_btn_positive;
    public static final int lpmessaging_ui_pci_leave_dialog_btn_negative = R.string.lpmessaging_ui_pci_leave_dialog_btn_negative;
}
