/*
 * Exposes one dimension resource id, the alert dialog padding.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

/** Dimensions of the messaging screens. */
public final class Dimens {

    public static final int lp_alert_dialog_padding = R.dimen.lp_alert_dialog_padding;
}
