/*
 * Fills item_transaction rows from the TransactionResponse objects in the items list of
 * BaseListAdapter. onCreateViewHolder inflates a row, and onBindViewHolder fills its four text
 * views, using getTypeLabel to turn the numeric type into a string resource. init hands the
 * context to the base adapter.
 */
package transactions.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.transactionsmodule.data.models.TransactionResponse;

import java.math.BigDecimal;

import adapters.BaseListAdapter;
import v5.Logger2;

/** The transactions list: one row per transaction with its type, date, description and amount. */
public class TransactionsAdapter extends BaseListAdapter {

    public void init(Context context) {
        setContext(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items must be TransactionResponse objects, or this cast throws.
        TransactionResponse transaction = (TransactionResponse) items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_transaction_type)).setText(getTypeLabel(transaction.getTt()));
        ((TextView) row.findViewById(R.id.tv_transaction_date)).setText(transaction.getDate());
        ((TextView) row.findViewById(R.id.tv_transaction_desc)).setText(transaction.getDescription());
        // Only a positive amount gets a leading "+", e.g. 50 shows as "+" followed by the
        // formatted 50; zero and negative amounts are shown exactly as formatAmount returns them.
        BigDecimal amount = transaction.getAmount();
        ((TextView) row.findViewById(R.id.tv_transaction_amount)).setText(amount.signum() > 0
                ? "+" + Logger2.formatAmount(amount) : Logger2.formatAmount(amount));
    }

    /**
     * Returns a string resource id, which setText(int) resolves; any unlisted value, such as 0 or
     * 5, falls back to the transfer label.
     */
    public static int getTypeLabel(int tt) {
        switch (tt) {
            case 1:
                return R.string.tx_type_deposit;
            case 2:
                return R.string.tx_type_withdrawal;
            case 3:
                return R.string.tx_type_bet;
            case 4:
                return R.string.tx_type_winning;
            default:
                return R.string.tx_type_transfer;
        }
    }
}
