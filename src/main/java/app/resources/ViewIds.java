/*
 * Int constants. Most are initialized inline and eight are blank finals assigned in the static
 * block. Under the Java language rules the inline ones are compile-time constants: the compiler
 * copies their values into every class that uses them, and they can serve as switch case labels.
 * The eight blank finals are read from this class at run time and cannot be case labels.
 */
package app.resources;

public abstract class ViewIds {

    /**
     * An inline constant like this is copied into the classes that use it at compile time, so
     * editing the value here takes effect there only after they are recompiled.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int app_bar_elevation_anim_duration = 2131427330;
    /**
     * Blank final with no initializer here; it gets its value in the static block, and the first
     * read from another class triggers this class's initialization.
     */
    public static final int background_timeout_short_ms;
    public static final int bottom_sheet_slide_duration = 2131427332;
    public static final int cancel_button_image_alpha = 2131427333;
    public static final int config_tooltipAnimTime = 2131427334;
    public static final int csatSurveyExpirationInMinutes = 2131427335;
    public static final int design_snackbar_text_max_lines = 2131427336;
    public static final int design_tab_indicator_anim_duration_ms = 2131427337;
    public static final int document_upload_timeout_ms = 2131427338;
    public static final int download_file_timeout_ms = 2131427339;
    public static final int encryptionVersion = 2131427340;
    public static final int full_image_compression_rate = 2131427341;
    public static final int full_image_longer_dimension_resize = 2131427342;
    public static final int google_play_services_version = 2131427343;
    public static final int hide_password_duration = 2131427344;
    public static final int idp_num_history_conversation = 2131427345;
    public static final int image_upload_timeout_ms = 2131427346;
    public static final int lp_calendar_week_offset = 2131427347;
    public static final int lp_image_thumbnail_blur_radius = 2131427348;
    public static final int lp_messaging_buffer_expiration_seconds = 2131427349;
    public static final int lp_mic_tooltip_display_time_ms = 2131427350;
    public static final int lp_mic_tooltip_long_press_delay_ms = 2131427351;
    /**
     * Also a blank final, set in the static block below rather than inline.
     */
    public static final int lp_on_recording_max_time_vibrate_ms;
    public static final int lp_quick_replies_button_text_limit = 2131427353;
    public static final int lp_record_max_time_seconds;
    public static final int lp_voice_video_end_call_button_type;
    public static final int lp_welcome_message_delay_in_seconds = 2131427356;
    public static final int max_image_size_kb = 2131427357;
    public static final int max_number_stored_documents = 2131427358;
    public static final int max_number_stored_images = 2131427359;
    public static final int max_number_stored_voice_files = 2131427360;
    /**
     * A blank final, like the others assigned in the static block, so it cannot be used as a
     * switch case label.
     */
    public static final int message_receive_icons;
    public static final int mtrl_btn_anim_delay_ms = 2131427363;
    public static final int mtrl_btn_anim_duration_ms = 2131427364;
    public static final int mtrl_chip_anim_duration = 2131427370;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427371;
    /**
     * A blank final, assigned in the static block.
     */
    public static final int recycler_view_cache_size;
    public static final int sendingMessageTimeoutInMinutes = 2131427374;
    public static final int show_password_duration = 2131427375;
    public static final int snackbar_duration_for_accessibility;
    public static final int status_bar_notification_info_maxnum = 2131427377;
    public static final int structured_content_button_no_text_lines = 2131427378;
    public static final int structured_content_map_zoom = 2131427379;
    public static final int thumbnail_longer_dimension_resize = 2131427380;
    public static final int ttrFirstTimeDelaySeconds = 2131427381;
    public static final int ttrShowFrequencyInSeconds = 2131427382;
    /**
     * The last of the eight blank finals, assigned in the static block.
     */
    public static final int ttr_duration;
    public static final int voice_upload_timeout_ms = 2131427384;

    static {
        // Java requires each blank static final to be assigned exactly once in this block; leaving
        // one out, or assigning it twice, is a compile error.
        background_timeout_short_ms = 2131427331;
        lp_on_recording_max_time_vibrate_ms = 2131427352;
        lp_record_max_time_seconds = 2131427354;
        lp_voice_video_end_call_button_type = 2131427355;
        message_receive_icons = 2131427361;
        recycler_view_cache_size = 2131427373;
        snackbar_duration_for_accessibility = 2131427376;
        ttr_duration = 2131427383;
    }
}
