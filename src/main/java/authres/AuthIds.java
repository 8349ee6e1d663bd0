/*
 * Each constant repeats the R.id value of the same name, for code that refers to it through this
 * class.
 */
package authres;

import com.evtario.sportpesa.casino.tz.R;

/** View ids of the registration terms step. */
public final class AuthIds {

    public static final int btn_accept_tc = R.id.btn_accept_tc;
    public static final int btn_complete = R.id.btn_complete;
    public static final int cb_tc = R.id.cb_tc;
    public static final int tv_tc = R.id.tv_tc;
}
