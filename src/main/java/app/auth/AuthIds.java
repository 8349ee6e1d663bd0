/*
 * Gives auth code these names for the generated R.id values of the pattern dialog's views: the two
 * buttons, the password field with its icon and show toggle, the pattern image and lock view, and
 * the title and description.
 */
package app.auth;

import com.evtario.sportpesa.casino.tz.R;

/** View ids of the pattern dialog's layout. */
public final class AuthIds {

    public static final int btn_later = R.id.btn_later;
    public static final int btn_yes = R.id.btn_yes;
    public static final int cl_pwd_container = R.id.cl_pwd_container;
    public static final int et_pwd = R.id.et_pwd;
    public static final int img_pattern = R.id.img_pattern;
    public static final int img_pwd_icon = R.id.img_pwd_icon;
    public static final int img_show_pwd = R.id.img_show_pwd;
    public static final int ll_dialog = R.id.ll_dialog;
    public static final int pattern_lock_view = R.id.pattern_lock_view;
    public static final int tv_desc = R.id.tv_desc;
    public static final int tv_title = R.id.tv_title;
}
