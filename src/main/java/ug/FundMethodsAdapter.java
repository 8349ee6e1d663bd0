/*
 * Binds every row of the funds list from one layout, choosing by the item's class what the title,
 * icon and button show and what a tap does. Items come from BaseListAdapter's items. The balance
 * and pending-withdrawal rows send their button taps to listener and cancelListener, and method
 * rows send their taps to listener. These callbacks and currency are read when a row binds or is
 * tapped, so they must be set before the list shows.
 */
package ug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.CommonDivider;
import com.evtario.sportpesa.commonmodule.data.models.funds.BalanceDivider;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;
import com.evtario.sportpesa.commonmodule.data.models.funds.PendingWithdraw;

import adapters.BaseListAdapter;
import casino.funds.FundsDrawableIds;
import ch.CancelWithdrawListener;
import hf.ActivityTracker;
import v5.Logger2;

/**
 * The rows of a funds list: the balance (with the net deposit help), headers, methods, groups of
 * methods and pending withdrawals (with their cancel action). A method opens its form, or its
 * saved account's form when the user may not pick any method; a method paid outside the app
 * opens its instructions; a group opens its methods.
 */
public class FundMethodsAdapter extends BaseListAdapter {

    public FundsAdapterListener listener;
    public CancelWithdrawListener cancelListener;
    public ActivityTracker tracker;
    public String currency;
    public boolean canSelectAnyMethod;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, and onBindViewHolder decides what it shows, so
        // the holder needs no fields of its own.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View row = holder.itemView;
        ImageView icon = row.findViewById(R.id.img_fund_icon);
        TextView title = row.findViewById(R.id.tv_fund_title);
        Button action = row.findViewById(R.id.btn_fund_action);
        // Recycled rows keep the last item's state, so the icon, button, row click and bold title
        // are reset before each bind; otherwise a method row reused from the balance row would
        // still show the net-deposit button.
        icon.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
        row.setOnClickListener(null);
        title.setTypeface(null, android.graphics.Typeface.NORMAL);
        if (item instanceof BalanceDivider) {
            title.setText(context.getString(R.string.funds_balance, currency, ((BalanceDivider) item).balance));
            title.setTypeface(null, android.graphics.Typeface.BOLD);
            action.setVisibility(View.VISIBLE);
            action.setText(R.string.net_deposit);
            action.setOnClickListener(v -> listener.showNetDepositDialog());
        } else if (item instanceof CommonDivider) {
            title.setText(((CommonDivider) item).text);
        } else if (item instanceof PendingWithdraw) {
            PendingWithdraw withdraw = (PendingWithdraw) item;
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(FundsDrawableIds.ic_pending_withdraw);
            // The amount goes through Logger2.formatAmount, so a missing amount shows as 0.00.
            title.setText(context.getString(R.string.funds_pending_row, withdraw.method, Logger2.formatAmount(withdraw.amount), withdraw.date));
            action.setVisibility(View.VISIBLE);
            action.setText(R.string.label_cancel);
            action.setOnClickListener(v -> cancelListener.showCancelDialog(withdraw.externalId));
        } else {
            // Anything that is not one of the three classes above is cast here, so items must hold
            // only these four types.
            FundMethod method = (FundMethod) item;
            title.setText(method.name);
            row.setOnClickListener(v -> {
                // Order matters: a group wins over instructions, which win over a saved account;
                // for example, a method with instructions and an accountNo opens its instructions
                // even when canSelectAnyMethod is false.
                if (method.methods != null) {
                    listener.onGroupSelected(method.name, method.methods);
                } else if (method.instructions != null) {
                    listener.onDepositSelected(method);
                } else if (!canSelectAnyMethod && method.accountNo != null) {
                    listener.onFundMethodSelected(method);
                } else {
                    listener.onMethodSelected(method, method.name, method.providerId);
                }
            });
        }
    }
}
