/*
 * Bool resource ids kept under the names the conversation panes use. They hold the compile-time
 * ids, not the boolean values themselves.
 */
package app.resources;

/** Bool resources of the conversation's panes. */
public final class Bools {

    public static final int use_send_image_button = R.bool.use_send_image_button;
    public static final int enable_ime_options_action_send = R.bool.enable_ime_options_action_send;
    public static final int isDarkModeOn = R.bool.isDarkModeOn;
    public static final int darkMode_force_enable_for_webView = R.bool.darkMode_force_enable_for_webView;
}
