/*
 * Shows a single bet from the history. The bet is read from the JSON string in the fragment's
 * "bet" argument, and its fields go into fixed text views. The toolbar's navigation arrow leaves
 * the screen the same way the system back button does.
 */
package chipstransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.data.bethistory.BetHistoryItem;
import com.evtario.sportpesa.casino.tz.R;
import com.google.gson.Gson;

import historylist.BetHistoryAdapter;
import v5.Logger2;

/** One bet of the history (argument "bet", its JSON): game, reference, date, stake, win, status. */
public class BetDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the view to container
        // itself.
        return inflater.inflate(R.layout.fragment_bet_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.tb_bet_details);
        // The navigation icon routes to the activity's back handling, so it behaves exactly like a
        // back press.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });
        // The argument must hold BetHistoryItem JSON, and requireArguments throws when the
        // fragment has no arguments at all. Stake and win are shown through Logger2.formatAmount,
        // and the status through BetHistoryAdapter.getStatusLabel, rather than as raw values.
        BetHistoryItem bet = new Gson().fromJson(requireArguments().getString("bet"), BetHistoryItem.class);
        ((TextView) view.findViewById(R.id.tv_details_game)).setText(bet.game);
        ((TextView) view.findViewById(R.id.tv_details_id)).setText(bet.id);
        ((TextView) view.findViewById(R.id.tv_details_date)).setText(bet.date);
        ((TextView) view.findViewById(R.id.tv_details_stake)).setText(Logger2.formatAmount(bet.stake));
        ((TextView) view.findViewById(R.id.tv_details_win)).setText(Logger2.formatAmount(bet.win));
        ((TextView) view.findViewById(R.id.tv_details_status)).setText(BetHistoryAdapter.getStatusLabel(bet.status));
    }
}
