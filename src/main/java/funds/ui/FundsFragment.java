/*
 * Lists deposit or withdraw methods and routes the user from them. Arguments from newInstance are
 * read in onCreate, which hands the items to listPresenter; onResume reloads the balance and, for
 * withdrawals, the list. Adapter callbacks open FundsFormFragment, DepositInfoFragment,
 * DepositActionFragment or FundsListFragment with the stored balance and currency. Cancelling a
 * pending withdrawal runs showCancelDialog, then the dialog, cancelWithdraw, withdrawPresenter and
 * finally onCancelWithdrawResult, which shows a toast and reloads the list.
 */
package funds.ui;

import ah.FundsFormFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import bh.DepositActionFragment;

import com.evtario.sportpesa.commonmodule.data.models.funds.BalanceDivider;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;

import appconfig.FeatureFlags;

import ch.CancelWithdrawListener;

import e7.ListBinding;

import hf.ActivityTracker;

import ig.FundsPresenter;
import ig.FundsView;

import java.util.List;

import app.feedback.NavigationClickListener;

import lf.BaseFragment2;

import adapters.BaseListAdapter;

import of.CancelWithdrawConfirmListener;
import permissiondialog.PermissionDialog;

import org.parceler.Parcels;

import qg.CancelWithdrawPresenter;
import qg.CancelWithdrawView;

import app.util2.CommonUtils;

import rg.BalancePresenter;
import rg.BalanceView;

import ug.FundMethodsAdapter;
import ug.FundsAdapterListener;

import v5.Logger2;

import casino.funds.FundsDrawableIds;
import casino.funds.LayoutResources;
import casino.funds.StringResources;

import res.CommonStringResources;
import res.ResDrawable;

@SuppressLint("NonConstantResourceId")
public class FundsFragment extends BaseFragment2 implements FundsView, FundsAdapterListener, BalanceView,
        CancelWithdrawListener, CancelWithdrawView, CancelWithdrawConfirmListener {

    public static final int DEFAULT_STATE = 0;

    public FundsPresenter listPresenter;
    public BalancePresenter balancePresenter;
    public CancelWithdrawPresenter withdrawPresenter;

    public ListBinding binding;
    public FundMethodsAdapter adapter;
    public String balance;
    public String currency;
    public String pendingWithdrawId;
    public List items;
    public boolean anyBool;
    public boolean isWithdraw;
    public boolean canSelectAnyMethod;

    public static FundsFragment newInstance(boolean isWithdraw,
                                            List items,
                                            String balance,
                                            String currency,
                                            boolean userCanSelectAnyMethod) {
        FundsFragment frag = new FundsFragment();
        Bundle args = new Bundle();
        // Always true here, so fragments made by newInstance hide their toolbar in onViewCreated.
        args.putBoolean("any_bool", true);
        args.putBoolean("type", isWithdraw);
        args.putParcelable("object", Parcels.wrap(items));
        args.putString("balance", balance);
        args.putString("currency", currency);
        args.putBoolean("user_can_select_any_method", userCanSelectAnyMethod);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Needs both keys. listPresenter is used in this block, so it must already be set when
        // onCreate runs.
        if (args != null && args.containsKey("any_bool") && args.containsKey("type")) {
            anyBool = args.getBoolean("any_bool");
            isWithdraw = args.getBoolean("type");
            canSelectAnyMethod = args.getBoolean("user_can_select_any_method");
            balance = args.getString("balance");
            currency = args.getString("currency");
            items = (List) Parcels.unwrap(args.getParcelable("object"));

            listPresenter.init(items, balance,
                    isWithdraw);
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutResources.fragment_funds_list;
    }

    @Override
    public final void onNoAction() {

    }

    @Override
    public final BaseListAdapter createAdapter() {
        // Built once and reused, so currency and canSelectAnyMethod are copied only on the first
        // call. Later updateBalance calls do not change adapter.currency.
        if (adapter == null) {
            adapter = new FundMethodsAdapter();
            adapter.setContext(getContext());
            adapter.listener = this;
            adapter.cancelListener = this;
            (adapter.tracker = new ActivityTracker((androidx.appcompat.app.r_2) null))
                    .attach(adapter.context, rootLayout);
            adapter.currency = currency;
            adapter.canSelectAnyMethod = canSelectAnyMethod;
        }
        return adapter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The balance reloads on every resume, but only withdraw lists are reloaded, which keeps
        // pending withdrawals current.
        balancePresenter.loadBalance();
        if (isWithdraw) {
            listPresenter.reload(items, isWithdraw);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.setup(rootLayout);
        Logger2.update(rootLayout);

        // A false flag shows the toolbar with a navigation listener; a true flag hides it.
        if (!anyBool) {
            ((Toolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this,
                    28));
            ((Toolbar) binding.toolbar).setVisibility(View.VISIBLE);
        } else {
            ((Toolbar) binding.toolbar).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean[] getFlags() {
        // Five entries, all false.
        return new boolean[] {
                false,
                false,
                false,
                false,
                false
        };
    }

    @Override
    public final int getEmptyDescriptionRes() {
        // If skipsDepositInfo is on, the result is 0. If it is off, a withdraw list gets
        // no_withdraw_pending and a deposit list gets 0.
        return FeatureFlags.skipsDepositInfo()
                ? 0
                : isWithdraw ? StringResources.no_withdraw_pending : 0;
    }

    @Override
    public final int getEmptyTitleRes() {
        // Only a withdraw list with skipsDepositInfo on gets make_a_deposit_withdraw; every other
        // case gets no_methods_available.
        return FeatureFlags.skipsDepositInfo() && isWithdraw
                ? CommonStringResources.make_a_deposit_withdraw
                : CommonStringResources.no_methods_available;
    }

    @Override
    public final void onMethodSelected(Object item, String title, String providerId) {
        // Withdraw always goes straight to FundsFormFragment. Deposit goes there only when
        // skipsDepositInfo is on or the provider id exactly equals one of the four listed ids. Any
        // other provider first gets DepositInfoFragment, with isIoM and hideToolbar false.
        if (isWithdraw) {
            navHost.openFragment(FundsFormFragment.newInstance(item, false,
                    isWithdraw, currency, balance));
        } else {
            // These are exact matches, so unlike DepositInfoFragment's contains check, an id such
            // as "capitec_eft" is sent to DepositInfoFragment.
            if (FeatureFlags.skipsDepositInfo() ||
                    providerId.equals("ussd") ||
                    providerId.equals("capitec")
                    || providerId.equals("paygate") ||
                    providerId.equals("eft")) {
                navHost.openFragment(FundsFormFragment.newInstance(item, false,
                        isWithdraw, currency, balance));
            } else {
                navHost.openFragment(DepositInfoFragment.newInstance(title, providerId, false,
                        isWithdraw,
                        false));
            }
        }
    }

    @Override
    public final void onDepositSelected(Object action) {
        navHost.openFragment(DepositActionFragment.newInstance(action, false, currency));
    }

    @Override
    public final void onGroupSelected(String groupName, List fundMethods) {
        // The sub-list gets the group's methods plus the balance and currency as they are now.
        navHost.openFragment(FundsListFragment.newInstance(fundMethods, groupName,
                balance, currency));
    }

    @Override
    public final void onFundMethodSelected(FundMethod fundMethod) {
        navHost.openFragment(FundsFormFragment.forFundMethod(fundMethod, false,
                currency, balance));
    }

    @Override
    public final void refreshData() {
        // Deposit lists have nothing to reload, so only the refresh spinner is stopped.
        if (isWithdraw) {
            listPresenter.reload(items, true);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onCancelWithdrawResult(boolean success) {
        // A toast is shown for both outcomes, but the list reloads only after a successful cancel
        // on a withdraw list.
        CommonUtils.showShortToast(getContext(),
                getString(success
                        ? StringResources.cancel_withdraw_success
                        : StringResources.cancel_withdraw_err));
        if (success && isWithdraw) {
            listPresenter.reload(items, isWithdraw);
        }
    }

    @Override
    public final void showCancelDialog(String externalId) {
        // Stored for cancelWithdraw. Opening another dialog replaces it, so the cancel uses the
        // last id shown.
        pendingWithdrawId = externalId;
        PermissionDialog dialog = new PermissionDialog(getContext());
        // The dialog's confirmation comes back to this fragment's cancelWithdraw; a confirmation
        // offers both answers.
        dialog.listener = this::cancelWithdraw;
        // The dialog has the title only, an empty message, and yes and no labels.
        dialog.show(getString(StringResources.cancel_withdraw_title_diag),
                "",
                getString(
                        CommonStringResources.label_yes),
                getString(CommonStringResources.label_no),
                false,
                false);
    }

    @Override
    public final void updateBalance(String balance, String currency) {
        // The stored values feed the fragments opened next from here. The adapter must already
        // exist, because its items are read below.
        this.balance = balance;
        this.currency = currency;
        // Only the balance row is updated and redrawn
        for (int i = 0; i < adapter.items.size(); i++) {
            Object item = adapter.items.get(i);
            // If no BalanceDivider is in the list, nothing is redrawn.
            if (item instanceof BalanceDivider) {
                ((BalanceDivider) item).setBalance(balance);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public final void showNetDepositDialog() {
        // A one-button dialog with a null second label and no listener set, so confirming only
        // dismisses it.
        PermissionDialog dialog = new PermissionDialog(getContext());
        dialog.show(getString(StringResources.net_deposit),
                getString(StringResources.net_deposit_dialog_help),
                getString(
                        CommonStringResources.label_okay), null, true, true);
    }

    @Override
    public final int getIconRes() {
        // A withdraw list shows ic_odds_error when skipsDepositInfo is on and the pending-withdraw
        // icon when it is off; a deposit list always shows ic_money.
        if (isWithdraw) {
            if (FeatureFlags.skipsDepositInfo()) {
                return ResDrawable.ic_odds_error;
            } else {
                return FundsDrawableIds.ic_pending_withdraw;
            }
        } else {
            return ResDrawable.ic_money;
        }
    }

    @Override
    public final void cancelWithdraw() {
        // Uses the id saved by the last showCancelDialog; it is null if no dialog has been shown.
        withdrawPresenter.cancel(
                pendingWithdrawId);
    }

    @Override
    public final void setLoading(boolean loading) {

    }
}
