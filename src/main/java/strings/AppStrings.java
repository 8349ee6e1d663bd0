/*
 * Re-exports the resource ids of the password-check error strings, so callers can use them without
 * importing R. Each field holds the same int id and is turned into text with Context.getString.
 */
package strings;

import com.evtario.sportpesa.casino.tz.R;

public final class AppStrings {

    public static final int err_password_empty = R.string.err_password_empty;
    public static final int err_dont_match = R.string.err_dont_match;
    public static final int err_password_length_min_8 = R.string.err_password_length_min_8;
    public static final int err_password_length_min_4 = R.string.err_password_length_min_4;
    public static final int err_password_length_max_20 = R.string.err_password_length_max_20;
    public static final int err_password_contains_za = R.string.err_password_contains_za;
    public static final int err_password_contains_not_allowed_symbols_ke = R.string.err_password_contains_not_allowed_symbols_ke;
    public static final int err_password_contains = R.string.err_password_contains;
}
