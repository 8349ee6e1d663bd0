package app.resources;

/** Bool resources of the conversation's panes. */
public final class Bools {

    public static final int use_send_image_button = R.bool.use_send_image_button;
    public static final int enable_ime_options_action_send = R.bool.enable_ime_options_action_send;
}
