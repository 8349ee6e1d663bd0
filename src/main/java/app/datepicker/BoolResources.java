/*
 * Integer constants for boolean resources; the one set in the static block is not a compile-time
 * constant, so callers read it at run time.
 */
package app.datepicker;

public abstract class BoolResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int lp_datepicker_is_right_to_left;

    static {
        lp_datepicker_is_right_to_left = 2131034140;
    }
}
