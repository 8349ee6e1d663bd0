/*
 * Repeats R.layout.fragment_rega_tc under the same name.
 */
package authres;

import com.evtario.sportpesa.casino.tz.R;

/** Layouts of the registration screens. */
public final class AuthLayouts {

    public static final int fragment_rega_tc = R.layout.fragment_rega_tc;
}
