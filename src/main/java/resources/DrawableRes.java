package resources;

/** Drawables of the conversation's rows. */
public final class DrawableRes {

    /** A loading image the host app may give; this app gives none (0 is no resource). */
    public static final int lp_progress_bar_image = 0;
}
