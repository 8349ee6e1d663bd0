/*
 * Layout ids for the caption preview fragment and the messaging form, kept under the panes' names.
 */
package app.resources;

/** Layout resources of the conversation's panes. */
public final class Layouts {

    public static final int lpmessaging_ui_fragment_caption_preview = R.layout.lpmessaging_ui_fragment_caption_preview;
    public static final int lpmessaging_ui_form_layout = R.layout.lpmessaging_ui_form_layout;
}
