/*
 * Copies seven drawable resource ids from the app's R class under their own names; each is an id
 * to load through resources, not the drawable itself.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

public final class ResDrawable {

    public static final int ic_money = R.drawable.ic_money;
    public static final int ic_odds_error = R.drawable.ic_odds_error;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_check = R.drawable.ic_check;

    public static final int ic_double_arrow = R.drawable.ic_double_arrow;
    public static final int ic_transfer_chips = R.drawable.ic_transfer_chips;
    public static final int ic_success_tick = R.drawable.ic_success_tick;
}
