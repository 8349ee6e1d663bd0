package res;

import com.evtario.sportpesa.casino.tz.R;

public final class ResDrawable {

    public static final int ic_double_arrow = R.drawable.ic_double_arrow;
    public static final int ic_transfer_chips = R.drawable.ic_transfer_chips;
}
