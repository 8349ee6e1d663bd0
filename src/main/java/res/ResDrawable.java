package res;

import com.evtario.sportpesa.casino.tz.R;

public final class ResDrawable {

    public static final int ic_double_arrow = R.drawable.ic_double_arrow;
    public static final int ic_success_tick = R.drawable.ic_success_tick;
}
