/*
 * Shows one group of fund methods passed from FundsFragment.onGroupSelected, under a toolbar
 * titled with the group name. onCreate reads the arguments, onCreateView sets up the toolbar, and
 * onViewCreated fills the adapter with a balance row, a deposit-text divider and the methods, or
 * shows the empty state. Choosing a method opens FundsFormFragment; most other adapter callbacks
 * do nothing.
 */
package funds.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import ah.FundsFormFragment;

import com.evtario.sportpesa.commonmodule.data.models.CommonDivider;
import com.evtario.sportpesa.commonmodule.data.models.funds.BalanceDivider;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;

import e7.ListBinding;

import ig.FundsView;

import java.util.Collections;
import java.util.List;

import app.feedback.NavigationClickListener;

import lf.BaseFragment2;

import adapters.BaseListAdapter;

import nf.StringUtils;

import org.parceler.Parcels;

import ug.FundMethodsAdapter;
import ug.FundsAdapterListener;

import v5.Logger2;

import casino.funds.LayoutResources;
import casino.funds.StringResources;

import res.CommonStringResources;
import res.ResDrawable;

@SuppressLint("NonConstantResourceId")
public class FundsListFragment extends BaseFragment2 implements FundsView, FundsAdapterListener {

    public static final int DEFAULT_STATE = 0;

    public FundMethodsAdapter adapter;
    public ListBinding binding;
    public String balance;
    public String currency;
    public String title;
    public List items;

    public static FundsListFragment newInstance(List items,
                                                String title,
                                                String balance,
                                                String currency) {
        FundsListFragment frag = new FundsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("object", Parcels.wrap(items));
        args.putString("title", title);
        args.putString("balance", balance);
        args.putString("currency", currency);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Fields are set only when "object" is present; otherwise items stays null and
        // onViewCreated shows the empty state.
        if (args != null && args.containsKey("object")) {
            items = (List) Parcels.unwrap(args.getParcelable("object"));
            title = args.getString("title");
            balance = args.getString("balance");
            currency = args.getString("currency");
        }
    }

    @Override
    public final int getEmptyDescriptionRes() {
        return CommonStringResources.space;
    }

    @Override
    public final int getIconRes() {
        return ResDrawable.ic_money;
    }

    @Override
    public final int getEmptyTitleRes() {
        return CommonStringResources.no_methods_available;
    }

    @Override
    public final void refreshData() {
        // This list is fixed at creation, so a pull to refresh only stops the spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public final int getLayoutId() {
        return LayoutResources.fragment_funds_list;
    }

    @Override
    public final boolean[] getFlags() {
        return new boolean[] {
                false,
                false,
                false,
                false,
                false
        };
    }

    @Override
    public final BaseListAdapter createAdapter() {
        // Built once, with no cancel listener or method-selection flag, unlike the adapter in
        // FundsFragment.
        if (adapter == null) {
            adapter = new FundMethodsAdapter();
            adapter.setContext(getContext());
            adapter.currency = currency;
            adapter.listener = this;
        }
        return adapter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListBinding.inflate(getLayoutInflater());
        // The toolbar title comes from the arguments, so onCreate must have run first.
        Logger2.setup(rootLayout);
        Logger2.update(rootLayout);

        ((Toolbar) binding.toolbar).setTitle(title);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this,
                27));
        ((Toolbar) binding.toolbar).setVisibility(View.VISIBLE);

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null or empty list goes to the empty state instead of showing rows.
        if (StringUtils.isNotEmpty(items)) {
            // The clear removes rows from any earlier view creation, so the balance row is not
            // added twice. The divider and methods are then passed to addItems in that order,
            // after the balance row.
            adapter.items.clear();
            adapter.items.addAll(Collections.singletonList(
                    new BalanceDivider(balance)));
            adapter.notifyDataSetChanged();
            adapter.addItems(Collections.singletonList(
                    new CommonDivider(StringResources.deposit_text, false)));
            adapter.addItems(items);
        } else {
            showEmptyState(true);
        }
    }

    @Override
    public final void onRetry() {

    }

    /**
     * Every method opens FundsFormFragment with both flags false, whatever the method.
     */
    @Override
    public final void onMethodSelected(Object item, String title, String providerId) {
        navHost.openFragment(FundsFormFragment.newInstance(item, false, false, currency, balance));
    }

    /**
     * The deposit-action, net-deposit, loading, fund-method and group callbacks do nothing on this
     * screen.
     */
    @Override
    public final void onDepositSelected(Object item) {

    }

    @Override
    public final void showNetDepositDialog() {

    }

    @Override
    public final void setLoading(boolean visible) {

    }

    @Override
    public final void onFundMethodSelected(FundMethod fundMethod) {

    }

    @Override
    public final void onGroupSelected(String groupName, List fundMethods) {

    }
}
