/*
 * Exposes the string ids of the transaction-type filter, its title and six option labels from all
 * to transfers, each named as in R.string.
 */
package transactionsres;

import com.evtario.sportpesa.casino.tz.R;

public final class ResString {

    public static final int label_transaction_type = R.string.label_transaction_type;
    public static final int label_all = R.string.label_all;
    public static final int label_deposits = R.string.label_deposits;
    public static final int label_withdrawals = R.string.label_withdrawals;
    public static final int label_bets = R.string.label_bets;
    public static final int label_winnings = R.string.label_winnings;
    public static final int label_transfers = R.string.label_transfers;
}
