/*
 * Copies two view ids from the app's R class, for findViewById lookups.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

public final class ResIdMain {

    public static final int ll_reset_filter = R.id.ll_reset_filter;
    public static final int tv_text = R.id.tv_text;
}
