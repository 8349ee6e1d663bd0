/*
 * Constant aliases of the app's layout ids for the funds screens, so funds code can refer to them
 * through this class. Each field equals the R.layout field it copies.
 */
package casino.funds;

import com.evtario.sportpesa.casino.tz.R;

public final class LayoutResources {

    public static final int activity_payment_web = R.layout.activity_payment_web;
    public static final int fragment_transfer_chips_confirmation = R.layout.fragment_transfer_chips_confirmation;
    public static final int fragment_transfer_chips_success = R.layout.fragment_transfer_chips_success;
    public static final int fragment_funds_list = R.layout.fragment_funds_list;
    public static final int fragment_deposit_info = R.layout.fragment_deposit_info;
}
