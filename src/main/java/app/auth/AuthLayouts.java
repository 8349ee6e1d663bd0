/*
 * Gives auth code this name for the generated layout id of the pattern dialog.
 */
package app.auth;

import com.evtario.sportpesa.casino.tz.R;

public final class AuthLayouts {

    public static final int fragment_pattern_dialog = R.layout.fragment_pattern_dialog;
}
