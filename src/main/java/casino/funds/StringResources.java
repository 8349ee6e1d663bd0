package casino.funds;

import com.evtario.sportpesa.casino.tz.R;

public final class StringResources {

    public static final int deposit = R.string.deposit;
}
