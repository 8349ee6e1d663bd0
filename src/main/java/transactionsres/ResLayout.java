/*
 * Exposes the layout id of the transactions screen under its R name.
 */
package transactionsres;

import com.evtario.sportpesa.casino.tz.R;

public final class ResLayout {

    public static final int fragment_transactions = R.layout.fragment_transactions;
}
