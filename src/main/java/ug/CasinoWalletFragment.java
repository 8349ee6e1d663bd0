/*
 * Shows the casino wallet as two tabs over one child container. The starting tab comes from the
 * "page" argument, and the MVP delegate attaches once the tabs exist. The presenter's showMethods
 * call stores the methods, balance and currency, then shows the current page; every later tab
 * switch rebuilds the page from that stored data. The fragment's lifecycle callbacks drive the
 * delegate.
 */
package ug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.MvpView;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import casinowallet.CasinoWalletPresenter;
import funds.ui.FundsFragment;

/**
 * Casino wallet with a deposit page (0) and a withdraw page (1). It opens on the page it is given;
 * each page is the funds list of that mode, made from the methods and balance the presenter loads.
 */
public class CasinoWalletFragment extends Fragment implements MvpView, TabLayout.OnTabSelectedListener {

    public int page;
    public TabLayout tabLayout;
    public CasinoWalletPresenter presenter;
    /**
     * Created lazily by getMvpDelegate, so every lifecycle callback works with the same delegate.
     */
    public MvpDelegate<CasinoWalletFragment> mvpDelegate;
    public List<FundMethod> methods;
    public String balance;
    public String currency;

    public static Fragment newInstance(int page) {
        CasinoWalletFragment fragment = new CasinoWalletFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    public MvpDelegate<CasinoWalletFragment> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, page keeps its default 0, the deposit page.
            page = getArguments().getInt("page");
        }
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_casino_wallet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_wallet);
        // The second argument selects the tab of the requested page; a page other than 0 or 1
        // selects neither tab here.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.screens_wallet_deposit), page == 0);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.screens_wallet_withdraw), page == 1);
        // The listener is added after the tabs, so their initial selection does not trigger
        // showPage.
        tabLayout.addOnTabSelectedListener(this);
        // Attaching after the tabs are built means a showMethods call made on attach finds them
        // ready.
        getMvpDelegate().onAttach();
    }

    /** The presenter's answer: every method, the balance and its currency. */
    public void showMethods(List<FundMethod> methods, String balance, String currency) {
        this.methods = methods;
        this.balance = balance;
        this.currency = currency;
        showPage(page);
    }

    /** The funds list of the page's mode: its methods only; any deposit method may be picked. */
    public void showPage(int page) {
        // The page is stored before the early return, so a tab chosen before the methods arrive is
        // used when showMethods comes.
        this.page = page;
        if (methods == null || !isAdded()) {
            return;
        }
        List<FundMethod> items = new ArrayList<>();
        for (FundMethod method : methods) {
            // Page 1 keeps withdraw methods and every other page keeps deposit ones; a method with
            // deposit true and withdraw false appears only on page 0.
            if (page == 1 ? method.withdraw : method.deposit) {
                items.add(method);
            }
        }
        // Each call replaces the container's previous funds list instead of stacking a new one on
        // it.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_wallet_page, FundsFragment.newInstance(page == 1, items, balance, currency, page == 0))
                .commit();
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
        // The view is also detached from the delegate once its state has been saved.
        getMvpDelegate().onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters are destroyed only when the fragment is really going, not when it is
        // recreated, as on rotation.
        if (requireActivity().isFinishing() || isRemoving()) {
            getMvpDelegate().onDestroy();
        }
    }
}
