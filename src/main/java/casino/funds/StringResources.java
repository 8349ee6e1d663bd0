/*
 * Constant aliases of string ids used by the funds screens. They cover deposit and withdraw
 * labels, chips transfer results, cancelling a pending withdrawal, net deposit help, and titles
 * with descriptions of payment methods. Each field copies the R.string id unchanged, so the text
 * itself still comes from the app's resources and the current locale.
 */
package casino.funds;

import com.evtario.sportpesa.casino.tz.R;

public final class StringResources {

    public static final int deposit = R.string.deposit;
    public static final int chips = R.string.chips;
    public static final int updated_casino_balance = R.string.updated_casino_balance;
    public static final int updated_sports_balance = R.string.updated_sports_balance;
    /**
     * The two transfer texts name opposite directions between the casino and sports balances.
     */
    public static final int transfered_from_casino_to_sports = R.string.transfered_from_casino_to_sports;
    public static final int transfered_from_sports_to_casino = R.string.transfered_from_sports_to_casino;
    public static final int withdraw = R.string.withdraw;
    public static final int deposit_text = R.string.deposit_text;
    public static final int no_withdraw_pending = R.string.no_withdraw_pending;
    /**
     * Title, success and error texts for cancelling a pending withdrawal.
     */
    public static final int cancel_withdraw_title_diag = R.string.cancel_withdraw_title_diag;
    public static final int cancel_withdraw_success = R.string.cancel_withdraw_success;
    public static final int cancel_withdraw_err = R.string.cancel_withdraw_err;
    public static final int net_deposit = R.string.net_deposit;
    public static final int net_deposit_dialog_help = R.string.net_deposit_dialog_help;
    /**
     * Each payment method has a title and a description, kept as a pair of ids.
     */
    public static final int iom_mobile_money_title = R.string.iom_mobile_money_title;
    public static final int iom_mobile_money_desc = R.string.iom_mobile_money_desc;
    public static final int za_mastercard_title = R.string.za_mastercard_title;
    public static final int za_mastercard_desc = R.string.za_mastercard_desc;
}
