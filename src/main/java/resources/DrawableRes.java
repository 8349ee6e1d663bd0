/*
 * Copies drawable resource ids for image and voice rows, with lp_progress_bar_image fixed at 0
 * instead of an R id.
 */
package resources;

/** Drawables of the conversation's rows. */
public final class DrawableRes {

    /** A loading image the host app may give; this app gives none (0 is no resource). */
    public static final int lp_progress_bar_image = 0;
    /**
     * Each of these is a generated R id and so is nonzero; only lp_progress_bar_image needs a
     * check for 0 before it is passed to a resource lookup, which throws
     * Resources.NotFoundException for id 0.
     */
    public static final int lp_messaging_ui_icon_image_broken = com.evtario.sportpesa.casino.tz.R.drawable.lp_messaging_ui_icon_image_broken;
    public static final int lpmessaging_ui_image_download = com.evtario.sportpesa.casino.tz.R.drawable.lpmessaging_ui_image_download;
    public static final int lpmessaging_ui_voice_download = com.evtario.sportpesa.casino.tz.R.drawable.lpmessaging_ui_voice_download;
    public static final int lpmessaging_ui_image_error_download = com.evtario.sportpesa.casino.tz.R.drawable.lpmessaging_ui_image_error_download;
    public static final int lpmessaging_ui_voice_progress_bar = com.evtario.sportpesa.casino.tz.R.drawable.lpmessaging_ui_voice_progress_bar;
    public static final int vertical_border_line = com.evtario.sportpesa.casino.tz.R.drawable.vertical_border_line;
}
