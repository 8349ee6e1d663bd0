/*
 * Binds bet history items into rows and forwards row taps to the BetHistoryView listener. The
 * selected field links a tap to the details screen: a row tap stores its bet and then asks the
 * listener to open details, which reads it back through getSelectedArgs. The listener must be set
 * before any row is tapped.
 */
package historylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtario.sportpesa.casino.data.bethistory.BetHistoryItem;
import com.evtario.sportpesa.casino.tz.R;
import com.google.gson.Gson;

import adapters.BaseListAdapter;
import historypresenter.BetHistoryView;
import v5.Logger2;

/**
 * The bet history list: one row per bet with its game, date, stake, win and status. A row opens
 * its details; its info icon explains the history.
 */
public class BetHistoryAdapter extends BaseListAdapter {

    public BetHistoryView listener;
    public BetHistoryItem selected;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bet_history, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // items comes from BaseListAdapter and must hold BetHistoryItem objects, or this cast
        // fails.
        final BetHistoryItem bet = (BetHistoryItem) items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_bet_game)).setText(bet.game);
        ((TextView) row.findViewById(R.id.tv_bet_date)).setText(bet.date);
        ((TextView) row.findViewById(R.id.tv_bet_stake)).setText(Logger2.formatAmount(bet.stake));
        ((TextView) row.findViewById(R.id.tv_bet_win)).setText(Logger2.formatAmount(bet.win));
        ((TextView) row.findViewById(R.id.tv_bet_status)).setText(getStatusLabel(bet.status));
        // The listener is set again on each bind, so a recycled row always opens the bet it now
        // shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before openDetails, so getSelectedArgs sees this bet.
                selected = bet;
                listener.openDetails();
            }
        });
        row.findViewById(R.id.img_bet_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showInfoDialog();
            }
        });
    }

    /**
     * Anything but "won" or "lost", null included, shows as open; calling equals on the literal
     * avoids a null check.
     */
    public static int getStatusLabel(String status) {
        if ("won".equals(status)) {
            return R.string.bet_status_won;
        } else if ("lost".equals(status)) {
            return R.string.bet_status_lost;
        }
        return R.string.bet_status_open;
    }

    /** The details screen's arguments: the bet last opened, as JSON under "bet". */
    public Bundle getSelectedArgs() {
        Bundle args = new Bundle();
        // The details screen must read the bet back under this same "bet" key.
        args.putString("bet", new Gson().toJson(selected));
        return args;
    }
}
