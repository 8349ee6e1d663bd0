package casino.funds;

import com.evtario.sportpesa.casino.tz.R;

public final class LayoutResources {

    public static final int activity_payment_web = R.layout.activity_payment_web;
}
