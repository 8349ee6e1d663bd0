/*
 * Gathers the view ids of the transactions screen under one class. Each field copies the R.id
 * entry of the same name from the app's resource class, so screen code can refer to these
 * constants instead of R.
 */
package transactionsres;

import com.evtario.sportpesa.casino.tz.R;

/**
 * A field name and its R.id name must change together; a missing R.id entry stops the build.
 */
public final class ResId {

    public static final int i_reset_filter = R.id.i_reset_filter;
    public static final int img_filter = R.id.img_filter;
    public static final int ll_date_filter_transaction = R.id.ll_date_filter_transaction;
    public static final int ll_from_layout = R.id.ll_from_layout;
    public static final int ll_transaction_btns = R.id.ll_transaction_btns;
    public static final int rl_balance = R.id.rl_balance;
    public static final int tb_transactions = R.id.tb_transactions;
    public static final int tv_add_funds = R.id.tv_add_funds;
    public static final int tv_balance = R.id.tv_balance;
    public static final int tv_current_balance_title = R.id.tv_current_balance_title;
    public static final int tv_from_date = R.id.tv_from_date;
    public static final int tv_from_title = R.id.tv_from_title;
    public static final int tv_to_date = R.id.tv_to_date;
    public static final int tv_to_title = R.id.tv_to_title;
    public static final int tv_withdraw_funds = R.id.tv_withdraw_funds;
    public static final int v_not_available = R.id.v_not_available;
}
