/*
 * Named int flag ids; as static final primitives they are inlined into calling classes, so
 * changing one means recompiling those classes.
 */
package infra;

public abstract class FlagIds {

    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    public static final int enable_client_only_masking = 2131034121;

    public static final int enable_real_time_masking = 2131034128;

    public static final int link_preview_to_use_more_than_og_tags = 2131034136;

    public static final int lp_interceptors_enabled = 2131034146;
}
