package app.resources;

/** String resources of the conversation's panes. */
public final class Strings {

    public static final int lp_add_a_caption = R.string.lp_add_a_caption;
    public static final int lp_accessibility_image_caption = R.string.lp_accessibility_image_caption;
    public static final int lp_accessibility_file_icon = R.string.lp_accessibility_file_icon;
    public static final int lp_send_document = R.string.lp_send_document;
    public static final int lp_send_photo = R.string.lp_send_photo;
}
