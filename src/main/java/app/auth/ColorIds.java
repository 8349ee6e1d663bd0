/*
 * Literal colour resource ids for the auth dialog (common_auth_), the password strength display
 * (pwd_), the registration screens (rega_) and other onboarding texts. Unlike AuthIds, these are
 * fixed numbers rather than references to the generated R class. They stay correct only while the
 * resource table keeps assigning these same values. ColorUtils.getColor turns one into a colour.
 */
package app.auth;

/**
 * These are compile-time constants, so callers inline the values. Changing one requires
 * recompiling every user. clr_thanks_for_completing lies below the rest of the range, out of
 * ascending order.
 */
public abstract class ColorIds {

    public static final int common_auth_btn_no = 2131100018;
    public static final int common_auth_btn_yes = 2131100019;
    public static final int common_auth_dialog_bg = 2131100020;
    public static final int common_auth_dialog_descr = 2131100021;
    public static final int intro_screen_bullet_points = 2131100296;
    public static final int join_community = 2131100304;
    public static final int pb_horizontal_default = 2131100670;
    public static final int phone_info_txt = 2131100673;
    public static final int pwd_pb_horizontal_default = 2131100694;
    public static final int pwd_rules_gray = 2131100695;
    public static final int pwd_strength = 2131100696;
    /**
     * The three strength levels take the consecutive ids after pwd_strength: acceptable, then
     * strong, then too weak.
     */
    public static final int pwd_strength_acceptable = 2131100697;
    public static final int pwd_strength_strong = 2131100698;
    public static final int pwd_strength_too_weak = 2131100699;
    public static final int rega_bg = 2131100725;
    public static final int rega_ic_x_color = 2131100728;
    public static final int rega_pwd_eye_click = 2131100736;
    public static final int rega_radio_btn_txt = 2131100737;
    public static final int rega_tz_label_steps = 2131100742;
    public static final int tc_checkbox_color = 2131100856;
    public static final int clr_thanks_for_completing = 2131100011;
    public static final int want_to_leave_register = 2131100940;
    public static final int welcome_sp = 2131100946;
}
