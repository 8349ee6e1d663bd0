/*
 * Gives auth code these names for the generated R.string ids of the pattern dialog's prompts. They
 * cover drawing, confirming or configuring a pattern, entering or confirming a password, trying
 * again, and reporting success or that pattern login is on.
 */
package app.auth;

import com.evtario.sportpesa.casino.tz.R;

/** Texts of the pattern dialog. */
public final class AuthStrings {

    public static final int enter_pwd = R.string.enter_pwd;
    public static final int confirm_your_pattern = R.string.confirm_your_pattern;
    public static final int draw_your_pattern = R.string.draw_your_pattern;
    public static final int draw_your_pattern_configure = R.string.draw_your_pattern_configure;
    public static final int confirm_your_pwd = R.string.confirm_your_pwd;
    public static final int introduce_pwd = R.string.introduce_pwd;
    public static final int try_again = R.string.try_again;
    public static final int label_success = R.string.label_success;
    public static final int login_with_pattern_enabled = R.string.login_with_pattern_enabled;
}
