/*
 * Holds named int values as static final fields of one abstract class, with no methods or other
 * state. Most fields are constant expressions set where they are declared. CommonThemeFinix and
 * logged_menu_animation are blank finals filled in by the static block at the end, so they behave
 * differently when other classes compile against them.
 */
package res;

/**
 * Abstract only blocks direct instantiation. With the implicit constructor the class can still be
 * subclassed, and subclasses see every field by its simple name.
 */
public abstract class ResourceIds {
    /**
     * A final field initialized with a literal is a compile-time constant, so javac copies its
     * value into each class that reads it. Changing a value here therefore needs those classes
     * rebuilt, or they keep the old number.
     */
    public static final int BottomSheetDialog = 2131951843;
    public static final int BottomTabLayout = 2131951844;
    public static final int BottomTabLayoutTextStyle = 2131951845;
    /**
     * Declaration order does not follow the numbers: CommonThemeLight is 2131951851,
     * CommonThemeDark below it is 2131951849, and CommonThemeFinix, set in the static block, is
     * 2131951850. Nothing here depends on that order.
     */
    public static final int CommonThemeLight = 2131951851;
    public static final int CommonThemeDark = 2131951849;
    public static final int JPTopTabLayout = 2131951855;
    /**
     * Each LL_ pair differs only in its final H or V, and the V value is always one higher, e.g.
     * LL_MM_H 2131951856 and LL_MM_V 2131951857.
     */
    public static final int LL_MM_H = 2131951856;
    public static final int LL_MM_V = 2131951857;
    public static final int LL_MW_H = 2131951858;
    public static final int LL_MW_V = 2131951859;
    public static final int LL_WM_H = 2131951860;
    public static final int LL_WM_V = 2131951861;
    public static final int LL_WW_H = 2131951862;
    public static final int LL_WW_V = 2131951863;
    public static final int LoginCheckboxStyle = 2131951869;
    public static final int MM = 2131951877;
    public static final int MW = 2131951878;
    public static final int MySnackbar = 2131951891;
    public static final int SwitchColor = 2131951946;
    public static final int Toolbar_TitleText = 2131952172;
    public static final int TopHomeTabLayout = 2131952173;
    public static final int TopTabLayout = 2131952174;
    public static final int TopTabLayoutTextStyle = 2131952175;
    public static final int WM = 2131952176;
    public static final int WW = 2131952177;

    /**
     * This group runs from AppBaseTheme at 2131951625 up to withdraw_ver_txt at 2131952494. Every
     * value stays below Integer.MAX_VALUE (2147483647), so each fits in an int without overflow.
     */
    public static final int MarketsPopupMenu = 2131951880;
    public static final int MarketPopupMenuTxt = 2131951879;
    /**
     * Blank final with no initializer, so it is not a compile-time constant. Readers load it at
     * run time, which triggers this class's initialization, and it cannot serve as a switch case
     * label or an annotation argument.
     */
    public static final int CommonThemeFinix;
    public static final int AppBaseTheme = 2131951625;
    public static final int user_menu_item = 2131952489;
    public static final int status_user_img = 2131952455;
    public static final int status_user_txt = 2131952456;
    public static final int settings_title = 2131952453;
    public static final int more_title = 2131952429;
    public static final int btn_main = 2131952374;
    public static final int btn_main_vise_versa = 2131952375;
    public static final int btn_funds = 2131952373;
    public static final int ll_more_block = 2131952413;
    public static final int img_info = 2131952400;
    public static final int toolbar_fragment = 2131952459;
    public static final int transactions_txt = 2131952463;
    public static final int settings_item_txt = 2131952452;
    public static final int btn_dialog_yes_no = 2131952372;
    public static final int dialog_btn = 2131952384;
    public static final int progress_bar = 2131952432;
    public static final int infinite_progress_horizontal = 2131952407;
    public static final int trans_fund_btn = 2131952462;
    public static final int tv_success_transfer_chips_lbl_left = 2131952482;
    public static final int tv_success_transfer_chips_lbl = 2131952481;
    public static final int tv_success_transfer_chips = 2131952480;
    public static final int tv_err_ver = 2131952470;
    public static final int img_create_avatar = 2131952397;
    public static final int quick_deposit_info_title = 2131952434;
    public static final int quick_deposit_info_desc = 2131952433;
    public static final int login_et = 2131952418;
    public static final int respass_et = 2131952450;
    public static final int new_rega_et = 2131952430;
    public static final int rega_et = 2131952442;
    public static final int rb_sw_menu_item = 2131952437;
    public static final int img_upload = 2131952406;
    public static final int img_picture = 2131952402;
    public static final int tv_files_allowed = 2131952474;
    public static final int ll_ver_id = 2131952416;
    public static final int withdraw_ver_txt = 2131952494;
    public static final int withdraw_ver_label = 2131952493;
    public static final int withdraw_ver_btn = 2131952492;
    public static final int toolbar = 2131952457;
    public static final int toolbar_title = 2131952461;
    public static final int img_show_pwd = 2131952403;
    public static final int btn_new_rega_button = 2131952376;
    public static final int res_pass_title = 2131952449;
    public static final int dialog_title = 2131952386;
    public static final int dialog_desc = 2131952385;
    public static final int img_tick = 2131952405;
    public static final int ic_res_pass = 2131952391;
    public static final int rb_dialog = 2131952436;
    public static final int ic_show_pass = 2131952392;
    public static final int img_deposit_f = 2131952398;
    public static final int tv_deposit_title = 2131952468;
    public static final int tv_deposit_desc = 2131952467;
    public static final int rafiki_txt = 2131952435;
    public static final int withdraw_bt_et = 2131952491;
    public static final int tv_withdraw = 2131952488;
    /**
     * Same blank-final form as CommonThemeFinix. The compiler requires exactly one assignment to
     * it, which the static block makes.
     */
    public static final int logged_menu_animation;
    public static final int toolbar_activity = 2131952458;
    public static final int toolbar_main = 2131952460;
    public static final int bh_filter_arrow_dropdown = 2131952363;
    public static final int bh_filter_text = 2131952365;
    public static final int bh_filter_text_hint = 2131952366;
    public static final int tv_filter_label = 2131952475;
    public static final int bh_text = 2131952367;
    public static final int bh_filter_checkboxStyle = 2131952364;
    public static final int btn_odds_filter = 2131952377;
    public static final int btn_odds_filter_multi = 2131952378;
    public static final int btn_odds_filter_odd = 2131952379;
    public static final int btn_odds_filter_title = 2131952380;
    public static final int bottomSheetStyleWrapper = 2131952368;
    public static final int tv_spinner = 2131952477;
    public static final int tv_date = 2131952466;
    public static final int tv_title_date = 2131952483;
    public static final int hakikisha_info_label = 2131952389;
    public static final int hakikisha_info_value = 2131952390;
    public static final int v_separator_diag = 2131952490;
    public static final int res_pass_div = 2131952448;
    public static final int et_edit_acc = 2131952387;
    public static final int img_edit_acc = 2131952399;
    public static final int img_check_jp2020 = 2131952394;
    public static final int tv_copy = 2131952465;
    public static final int ll_copy = 2131952410;
    public static final int img_copy = 2131952396;
    public static final int img_close = 2131952395;
    public static final int ll_edit_acc = 2131952412;
    public static final int ll_date_trans = 2131952411;
    public static final int ll_transaction_info = 2131952415;
    public static final int pending_withdraw_txt = 2131952431;
    public static final int filter_spinner = 2131952388;
    public static final int cancel_dialog_btn = 2131952381;
    public static final int add_img_txt = 2131952362;
    public static final int tv_err = 2131952469;
    public static final int tv_upload_img = 2131952484;
    public static final int cl_input_filter_bh = 2131952383;
    public static final int btn_apply_filter = 2131952370;
    public static final int btn_clear_filter = 2131952371;
    public static final int shadow_card = 2131952454;
    public static final int img_partner = 2131952401;
    public static final int ll_success_bs = 2131952414;
    public static final int img_success_bs = 2131952404;
    public static final int tv_success_bs = 2131952478;
    public static final int tv_success_bs_desc = 2131952479;
    public static final int ll_betslip_err = 2131952408;
    public static final int img_betslip_err = 2131952393;
    public static final int tv_betslip_err = 2131952464;
    public static final int ll_betslip_item = 2131952409;
    public static final int tv_ver_id_mw = 2131952485;
    public static final int tv_ver_id_ww = 2131952486;
    public static final int tv_ver_id_za_mw = 2131952487;
    public static final int cb_rb_dialog = 2131952382;
    public static final int tv_error_desc = 2131952471;
    public static final int tv_link_value_share = 2131952476;
    public static final int tv_error_title = 2131952472;
    public static final int tv_error_title_fg = 2131952473;

    static {
        // Field initializers and this block run in textual order when the class is first
        // initialized, and the JVM finishes that before other code can read the fields. Dropping
        // either assignment is a compile error, because each blank final must be definitely
        // assigned.
        CommonThemeFinix = 2131951850;
        logged_menu_animation = 2131952417;
    }
}
