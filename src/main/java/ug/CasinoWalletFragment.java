package ug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Casino wallet with a deposit page (0) and a withdraw page (1). It opens on the page it is given.
 */
public class CasinoWalletFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    public int page;
    public TabLayout tabLayout;
    public TextView tvDesc;

    public static Fragment newInstance(int page) {
        CasinoWalletFragment fragment = new CasinoWalletFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            page = getArguments().getInt("page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_casino_wallet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDesc = view.findViewById(R.id.tv_screen_desc);
        tabLayout = view.findViewById(R.id.tab_wallet);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.screens_wallet_deposit), page == 0);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.screens_wallet_withdraw), page == 1);
        showPage(page);
        tabLayout.addOnTabSelectedListener(this);
    }

    public void showPage(int page) {
        this.page = page;
        tvDesc.setText(page == 1 ? R.string.screens_wallet_withdraw_desc
                : R.string.screens_wallet_deposit_desc);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showPage(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
