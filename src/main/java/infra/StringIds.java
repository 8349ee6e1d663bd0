/*
 * Named int ids kept as static final compile-time constants, so each value is copied into every
 * class that uses it when that class is compiled; changing a value here takes effect there only
 * after those classes are rebuilt. The abstract modifier keeps the holder from being instantiated
 * directly, and members are reached through the class name. The values are not contiguous
 * throughout, so code must use the names and never compute one id from another.
 */
package infra;

public abstract class StringIds {

    public static final int abc_action_bar_home_description = 2131886081;

    public static final int abc_action_bar_up_description = 2131886082;

    public static final int abc_action_menu_overflow_description = 2131886083;

    public static final int abc_action_mode_done = 2131886084;

    public static final int abc_activity_chooser_view_see_all = 2131886085;

    public static final int abc_activitychooserview_choose_application = 2131886086;

    public static final int abc_capital_off = 2131886087;

    public static final int abc_capital_on = 2131886088;

    public static final int abc_menu_alt_shortcut_label = 2131886089;

    public static final int abc_menu_ctrl_shortcut_label = 2131886090;

    public static final int abc_menu_delete_shortcut_label = 2131886091;

    public static final int abc_menu_enter_shortcut_label = 2131886092;

    public static final int abc_menu_function_shortcut_label = 2131886093;

    public static final int abc_menu_meta_shortcut_label = 2131886094;

    public static final int abc_menu_shift_shortcut_label = 2131886095;

    public static final int abc_menu_space_shortcut_label = 2131886096;

    public static final int abc_menu_sym_shortcut_label = 2131886097;

    public static final int abc_prepend_shortcut_label = 2131886098;

    public static final int abc_search_hint = 2131886099;

    public static final int abc_searchview_description_clear = 2131886100;

    public static final int abc_searchview_description_query = 2131886101;

    public static final int abc_searchview_description_search = 2131886102;

    public static final int abc_searchview_description_submit = 2131886103;

    public static final int abc_searchview_description_voice = 2131886104;

    public static final int abc_shareactionprovider_share_with = 2131886105;

    public static final int abc_shareactionprovider_share_with_application = 2131886106;

    public static final int abc_toolbar_collapse_description = 2131886107;

    /**
     * The masking entries come in pairs of a character id and a regex id, one pair each for
     * client_only and real_time, each with a matching lp_system_message entry below; FlagIds holds
     * an enable_ flag for each of the two kinds.
     */
    public static final int client_only_mask_character = 2131886246;

    public static final int client_only_masking_regex = 2131886247;

    public static final int foreground_service_notification_channel_id = 2131886452;

    public static final int foreground_service_notification_channel_name = 2131886453;

    public static final int lp_system_message_client_only_masked = 2131886904;

    public static final int lp_system_message_real_time_masked = 2131886905;

    public static final int lptag_domain = 2131886931;

    public static final int lptag_qa_domain = 2131886932;

    /**
     * The push notification channel has an id entry paired with a name entry, as does the
     * foreground service channel above.
     */
    public static final int push_notification_channel_id = 2131887129;

    public static final int push_notification_channel_name = 2131887130;

    public static final int real_time_mask_character = 2131887147;

    public static final int real_time_masking_regex = 2131887148;

    public static final int search_menu_title = 2131887183;

    public static final int status_bar_notification_info_overflow = 2131887234;
}
