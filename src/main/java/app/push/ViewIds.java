package app.push;

import com.evtario.sportpesa.casino.tz.R;

/** Views the push handler updates. */
public final class ViewIds {

    public static final int xp_inbox_badge = R.id.xp_inbox_badge;
}
