/*
 * Screen for one deposit method. newInstance packs the method and the currency into the fragment's
 * arguments. After the plain layout is inflated, onViewCreated unpacks them again. It fills the
 * title and description views from the method's name, the deposit string and the currency, and
 * from its instructions.
 */
package bh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;

import org.parceler.Parcels;

/** How to deposit with a method that is paid outside the app: its name and its instructions. */
public class DepositActionFragment extends Fragment {

    public FundMethod action;
    public String currency;

    public static Fragment newInstance(Object action, boolean isIoM, String currency) {
        DepositActionFragment fragment = new DepositActionFragment();
        Bundle args = new Bundle();
        // Parceler wraps the object so it can live in the Bundle; onViewCreated unwraps it under
        // the same "object" key.
        args.putParcelable("object", Parcels.wrap(action));
        args.putString("currency", currency);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screens_plain, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keys here must match those written in newInstance; requireArguments throws if the
        // fragment was created without arguments.
        action = Parcels.unwrap(requireArguments().getParcelable("object"));
        // Currency appears only in the title, in parentheses after the method's name and the
        // deposit text. For example, name M and currency TZS give "M <deposit text> (TZS)".
        currency = requireArguments().getString("currency");
        ((TextView) view.findViewById(R.id.tv_screen_title)).setText(action.name + " " + getString(R.string.deposit) + " (" + currency + ")");
        ((TextView) view.findViewById(R.id.tv_screen_desc)).setText(action.instructions);
    }
}
