/*
 * Shows the signed-in user's transactions with the current balance, a from/to date range and a
 * transaction-type filter. onCreateView finds every required view, builds the binding and wires
 * the click listeners. onViewCreated builds the type popup, restores the saved filter through the
 * presenter and ends in initFilters, which fills default dates and position and asks the presenter
 * to load. The presenter answers through showTransactions, showBalance, showFromDate and
 * showToDate, and updateTransactionList filters the held list in memory by the selected type code.
 * The presenter must be assigned before onViewCreated runs, since that method reads it without a
 * check.
 */
package transactions.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;

import adapters.BaseListAdapter;
import base.BaseFragment2;
import base.EmptyStateView;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.commonmodule.data.models.BalanceResponse;
import com.evtario.sportpesa.commonmodule.data.models.FilterMenuItem;
import com.evtario.sportpesa.commonmodule.data.models.TransactionsFilter;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.evtario.sportpesa.transactionsmodule.data.models.TransactionResponse;
import com.evtario.sportpesa.transactionsmodule.databinding.FragmentTransactionsBinding;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import appconfig.FeatureFlags;
import commonbinding.ErrorViewBinding;
import commonbindings.ResetFilterBinding;
import dates.DateTime;
import filtermenu.FilterItemListener;
import filtermenu.FilterMenuAdapter;
import kf.TransactionsHost;
import listeners.DateSetListener;
import mvp.TransactionsPresenter;
import mvp.TransactionsView;
import res.CommonStringResources;
import res.ResColorCalendar;
import res.ResColorHeader;
import res.ResDrawable;
import res.ResIdMain;
import res.ResourceIds;
import text.MessageBuilder;
import transactionsres.ResId;
import transactionsres.ResLayout;
import transactionsres.ResString;
import utils.ColorUtils;
import utils.DateFormatter;
import v5.Logger2;
import viewutil.ViewBinderUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts both as the presenter's view (TransactionsView) and as the listener for picks in the type
 * popup (FilterItemListener).
 */
public class TransactionsFragment extends BaseFragment2 implements TransactionsView, FilterItemListener {

    /**
     * Position 0 is the header row with an empty value, so the code treats DEFAULT_FILTER_POS + 1,
     * the "all" row, as the working default.
     */
    public static final int DEFAULT_FILTER_POS = 0;

    public FragmentTransactionsBinding binding;
    /**
     * Set only when the hosting context implements TransactionsHost; otherwise it stays null.
     */
    public TransactionsHost activityListener;
    public TransactionsAdapter transactionsAdapter;
    public ListPopupWindow filterPopup;
    public FilterMenuAdapter filterMenuAdapter;
    /**
     * Built in onViewCreated with 5 entries when betting is disabled and 7 otherwise; each value
     * is a type code compared against a transaction's getTt.
     */
    public FilterMenuItem[] filterItems;
    public DateTime fromDate, toDate;
    /**
     * Last list handed over by the presenter, read as TransactionResponse items; null until the
     * first load.
     */
    public List transactions;

    public TransactionsPresenter presenter;
    /**
     * Index into filterItems; 0 means no type has been applied yet and initFilters turns it into
     * 1.
     */
    public int filterItemPos;
    /**
     * Null until showBalance runs, and the add and withdraw buttons do nothing while it is null.
     */
    public BalanceResponse balance;

    @Override
    public final boolean[] getOptionFlags() {
        return new boolean[]{false, false, false, false, false};
    }

    @Override
    public final int getEmptySubtitleResId() {
        return CommonStringResources.at_try_other_parameters;
    }

    @Override
    public final void onBalanceVisibilityChanged() {
    }

    @Override
    public final int getEmptyIconResId() {
        return ResDrawable.ic_double_arrow;
    }

    @Override
    public final int getEmptyTitleResId() {
        return CommonStringResources.at_no_results_during_time;
    }

    @Override
    public final int getLayoutId() {
        return ResLayout.fragment_transactions;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The method's inflater and container are not used; the layout is inflated without a
        // parent, and its root must be a FrameLayout for the cast below.
        View root = getLayoutInflater().inflate(ResLayout.fragment_transactions, null, false);
        FrameLayout rootLayout = (FrameLayout) root;

        // The reset-filter include is itself a LinearLayout that holds ll_reset_filter, which gets
        // the click listener.
        View resetFilterView = requireChild(root, ResId.i_reset_filter);
        LinearLayout llResetFilter = (LinearLayout) requireChild(resetFilterView, ResIdMain.ll_reset_filter);
        LinearLayout resetFilterRoot = (LinearLayout) resetFilterView;
        ResetFilterBinding resetFilter = new ResetFilterBinding(llResetFilter);

        ImageView imgFilter = (ImageView) requireChild(root, ResId.img_filter);
        LinearLayout llDateFilter = (LinearLayout) requireChild(root, ResId.ll_date_filter_transaction);
        LinearLayout llFromLayout = (LinearLayout) requireChild(root, ResId.ll_from_layout);
        LinearLayout llTransactionBtns = (LinearLayout) requireChild(root, ResId.ll_transaction_btns);
        RelativeLayout rlBalance = (RelativeLayout) requireChild(root, ResId.rl_balance);
        Toolbar tbTransactions = (Toolbar) requireChild(root, ResId.tb_transactions);
        TextView tvAddFunds = (TextView) requireChild(root, ResId.tv_add_funds);
        TextView tvBalance = (TextView) requireChild(root, ResId.tv_balance);
        TextView tvCurrentBalanceTitle = (TextView) requireChild(root, ResId.tv_current_balance_title);
        TextView tvFromDate = (TextView) requireChild(root, ResId.tv_from_date);
        TextView tvFromTitle = (TextView) requireChild(root, ResId.tv_from_title);
        TextView tvToDate = (TextView) requireChild(root, ResId.tv_to_date);
        TextView tvToTitle = (TextView) requireChild(root, ResId.tv_to_title);
        TextView tvWithdrawFunds = (TextView) requireChild(root, ResId.tv_withdraw_funds);
        ErrorViewBinding notAvailable =
                ErrorViewBinding.bind(requireChild(root, ResId.v_not_available));

        // The root layout is passed twice, once as the binding's root and once as its container.
        binding = new FragmentTransactionsBinding(rootLayout, rootLayout, resetFilter, imgFilter, llDateFilter,
                llFromLayout, llTransactionBtns, rlBalance, tbTransactions, tvAddFunds, tvBalance,
                tvCurrentBalanceTitle, tvFromDate, tvFromTitle, tvToDate, tvToTitle, tvWithdrawFunds,
                notAvailable);

        // Each clickable view gets its own ClickListener index, 0 to 5 here. 6 is used for toolbar
        // navigation in onViewCreated.
        tvToDate.setOnClickListener(new ClickListener(this, 0));
        ((TextView) binding.tvFromDate).setOnClickListener(new ClickListener(this, 1));
        ((ImageView) binding.imgFilter).setOnClickListener(new ClickListener(this, 2));
        ((TextView) binding.tvAddFunds).setOnClickListener(new ClickListener(this, 3));
        ((TextView) binding.tvWithdrawFunds).setOnClickListener(new ClickListener(this, 4));
        ((ResetFilterBinding) binding.resetFilter).llResetFilter.setOnClickListener(new ClickListener(this, 5));

        // Returns the inflated root that the binding wraps.
        return binding.getContainer();
    }

    // Finds a required child view or fails with the missing resource name
    private static View requireChild(View parent, int id) {
        // Throws rather than returning null, so every cast above either gets a view or stops
        // inflation with a named cause, e.g. "Missing required view with ID:
        // <package>:id/tv_balance".
        View child = ViewBinderUtil.findChildViewById(parent, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(parent.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement TransactionsHost leaves activityListener null.
        if (context instanceof TransactionsHost) {
            activityListener = (TransactionsHost) context;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the same title, subtitle and icon as the getEmpty getters; the reset text depends
        // on presenter.filter, and while that is still null getResetMessageResId returns
        // reset_dates.
        emptyStateView.setup(CommonStringResources.at_no_results_during_time,
                CommonStringResources.at_try_other_parameters,
                ResDrawable.ic_double_arrow, getResetMessageResId());
        emptyStateView.listener = new EmptyStateListener(this, 0);

        ((Toolbar) binding.tbTransactions).setNavigationOnClickListener(new ClickListener(this, 6));

        // The popup hangs under the filter icon, 200 dp wide and 20 dp lower, with sizes converted
        // by Logger2.dpToPx.
        filterPopup = new ListPopupWindow(getContext());
        filterPopup.setAnchorView(binding.imgFilter);
        filterPopup.setWidth(Logger2.dpToPx(getContext(), 200.0F));
        filterPopup.setAnimationStyle(ResourceIds.logged_menu_animation);

        // Modal, so a tap outside dismisses it rather than reaching the list; the transparent
        // background leaves the item layouts to draw their own background.
        filterPopup.setModal(true);
        filterPopup.setVerticalOffset(Logger2.dpToPx(getContext(), 20.0F));
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Positions shift between the two lists: transfers ("5") is index 4 here and index 6
        // below, because bets ("3") and winnings ("4") are left out.
        if (FeatureFlags.isBettingDisabled()) {
            filterItems = new FilterMenuItem[] {
                    new FilterMenuItem(getString(ResString.label_transaction_type), ""),
                    new FilterMenuItem(getString(ResString.label_all), "0"),
                    new FilterMenuItem(getString(ResString.label_deposits), "1"),
                    new FilterMenuItem(getString(ResString.label_withdrawals), "2"),
                    new FilterMenuItem(getString(ResString.label_transfers), "5")
            };
        } else {
            filterItems = new FilterMenuItem[] {
                    new FilterMenuItem(getString(ResString.label_transaction_type), ""),
                    new FilterMenuItem(getString(ResString.label_all), "0"),
                    new FilterMenuItem(getString(ResString.label_deposits), "1"),
                    new FilterMenuItem(getString(ResString.label_withdrawals), "2"),
                    new FilterMenuItem(getString(ResString.label_bets), "3"),
                    new FilterMenuItem(getString(ResString.label_winnings), "4"),
                    new FilterMenuItem(getString(ResString.label_transfers), "5")
            };
        }
        // Picks in the popup come back through onFilterItemSelected.
        filterMenuAdapter = new FilterMenuAdapter(getContext(), filterItems);
        filterMenuAdapter.listener = this;
        filterPopup.setAdapter(filterMenuAdapter);

        emptyStateView.listener = new EmptyStateListener(this, 1);

        // Restore the saved filter, or start with an empty one
        UserPreferences preferences = (UserPreferences) presenter.preferences;
        // With no "tfilter" key the stored string is null, Gson returns null, and the else branch
        // starts a fresh filter.
        TransactionsFilter filter = (TransactionsFilter) preferences.gson.fromJson(
                preferences.prefs.getString("tfilter", null), TransactionsFilter.class);
        presenter.filter = filter;
        if (filter != null) {
            if (filter.getFromDateTime() != null) {
                // Restored dates go to the presenter before initFilters, which then leaves them
                // alone because it fills only null dates.
                presenter.setFromDate(presenter.filter.getFromDateTime(), false);
            }
            if (presenter.filter.getToDateTime() != null) {
                presenter.setToDate(presenter.filter.getToDateTime(), false);
            }
            // A position saved with the other list (betting on) may lie past this one's end: it
            // is dropped.
            if (presenter.filter.getFilterItemPos() >= filterItems.length) {
                // For example, position 6 saved while betting was on is at least 5, the length of
                // the betting-disabled list.
                presenter.clearFilters();
            }
            // Position 0, the header, is not applied, so filterItemPos stays 0 and initFilters
            // promotes it to "all".
            if (presenter.filter.getFilterItemPos() >= 1) {
                ((TransactionsView) presenter.view).setFilterPosition(presenter.filter.getFilterItemPos());
            }
        } else {
            presenter.filter = new TransactionsFilter();
        }
        ((TransactionsView) presenter.view).initFilters();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter is released with the view and nulled, so getTransactionsAdapter builds a new
        // one for the next view.
        if (transactionsAdapter != null) {
            transactionsAdapter.release();
            transactionsAdapter = null;
        }
    }

    @Override
    public final void showBalance(BalanceResponse balance, String currency) {
        // The balance is kept before the text is drawn so the fund buttons can act on it; the text
        // is the currency, a space, then the amount as formatted by Logger2.formatAmount.
        this.balance = balance;
        ((TextView) binding.tvBalance).setText(MessageBuilder.newBuilder(currency, " ")
                .append(Logger2.formatAmount(this.balance.getBalance())).toString());
    }

    @Override
    public final void showTransactions(List transactions) {
        this.transactions = transactions;

        // A non-empty list goes to the adapter at once and may then be replaced by a filtered
        // subset; an empty one goes straight to the empty state.
        if (!transactions.isEmpty()) setItems(transactions);
        updateTransactionList();
    }

    @Override
    public final void showEmptyState(boolean isEmpty) {
        EmptyStateView emptyView = emptyStateView;
        // The reset text is refreshed on every call because it depends on the current type and
        // date filters.
        int resetMessageResId = getResetMessageResId();
        TextView resetText = emptyView.tvReset;
        if (resetText != null) {
            resetText.setText(resetMessageResId);
        }
        super.showEmptyState(isEmpty);
    }

    public final void updateTransactionList() {
        // Keeps the popup's highlighted row in step with the position used below.
        filterMenuAdapter.selectedPosition = filterItemPos;
        // filterItemPos indexes filterItems: 0 to 4 when betting is disabled, 0 to 6 otherwise.
        // onViewCreated drops a restored position past the end.
        String filterItemValue = filterItems[filterItemPos].getValue();

        // Null means nothing has loaded yet; both cases show the empty state.
        if (transactions == null || transactions.isEmpty()) {
            showEmptyState(true);
            return;
        }

        /* CASE 0: FILTER IS ALL. JUST SHOW THE TRANSACTIONS */
        if (filterItemValue.equals("0")) {
            setItems(transactions);
            ((LinearLayout) binding.llTransactionBtns).setVisibility(View.VISIBLE);
            ((ResetFilterBinding) binding.resetFilter).llResetFilter.setVisibility(View.GONE);
            showEmptyState(false);
            return;
        }

        /* OTHER FILTERS: KEEP TRANSACTIONS OF THE SELECTED TYPE.
        THE TRANSFERS FILTER ("5") ALSO KEEPS TYPES 77 AND 76 */
        List filteredTransactions = new ArrayList();

        // getTt goes through String.valueOf before comparing. For example, with filter "5", type 5
        // matches the first branch, 77 and 76 match the transfer branch, and 3 is dropped.
        for (Object t : transactions) {
            if (String.valueOf(((TransactionResponse) t).getTt()).equals(filterItemValue)) {
                filteredTransactions.add(t);
            } else if (filterItemValue.equals("5")) {
                if (String.valueOf(((TransactionResponse) t).getTt()).equals("77")) {
                    filteredTransactions.add(t);
                } else if (String.valueOf(((TransactionResponse) t).getTt()).equals("76")) {
                    filteredTransactions.add(t);
                }
            }
        }

        // When nothing matches, the fund buttons stay and the reset bar is hidden, so the empty
        // state offers the reset instead.
        if (filteredTransactions.isEmpty()) {
            ((LinearLayout) binding.llTransactionBtns).setVisibility(View.VISIBLE);
            ((ResetFilterBinding) binding.resetFilter).llResetFilter.setVisibility(View.GONE);
            showEmptyState(true);
            return;
        }

        ((ResetFilterBinding) binding.resetFilter).llResetFilter.setVisibility(View.VISIBLE);
        ((LinearLayout) binding.llTransactionBtns).setVisibility(View.GONE);
        setItems(filteredTransactions);
        showEmptyState(false);
    }

    @Override
    public final void refreshTransactions() {
        // A forced reload, then an analytics event "Pull_to_refresh" tagged with the current view.
        presenter.loadTransactions(true);
        Bundle bundle = new Bundle();
        bundle.putString("Current_view", "Transactions");
        presenter.analytics.logEvent("Pull_to_refresh", bundle);
    }

    @Override
    public final void setFilterPosition(int position) {
        // Only records the position; callers refresh the list themselves.
        filterItemPos = position;
        filterMenuAdapter.selectedPosition = position;
    }

    // A type picked in the filter popup: it is kept in the saved filter and applied to the list.
    @Override
    public final void onFilterItemSelected(int position) {
        // The position is stored locally and in the saved filter before the popup closes, then the
        // held list is filtered again without a new load.
        setFilterPosition(position);
        presenter.setFilterItemPos(position);
        filterPopup.dismiss();
        updateTransactionList();
    }

    @Override
    public final BaseListAdapter getTransactionsAdapter() {
        // Built lazily and rebuilt after onDestroyView has cleared it.
        if (transactionsAdapter == null) {
            transactionsAdapter = new TransactionsAdapter();
            transactionsAdapter.init(getContext());
        }

        return transactionsAdapter;
    }

    @Override
    public final void initFilters() {
        // toDate is filled first because the default fromDate is derived from it. Only unset
        // values are filled, so dates restored in onViewCreated are kept.
        if (toDate == null) {
            // With nothing restored, toDate becomes the current moment and fromDate becomes
            // toDate.defaultRangeStart(); both are passed to the presenter.
            toDate = new DateTime();
            presenter.setToDate(toDate, false);
        }
        if (fromDate == null) {
            fromDate = toDate.defaultRangeStart();
            presenter.setFromDate(fromDate, false);
        }
        // Position 0 is the header, so 1 ("all") is selected instead.
        if (filterItemPos == 0) {
            filterItemPos = DEFAULT_FILTER_POS + 1;
            filterMenuAdapter.selectedPosition = filterItemPos;
        }

        // The load is not forced, unlike refreshTransactions.
        presenter.loadTransactions(false);
    }

    @Override
    public final void setEmptyMessage(String msg) {
        // Works only after getTransactionsAdapter has created the adapter.
        transactionsAdapter.emptyMessage = msg;
    }

    @Override
    public final void showFromDate(DateTime fromDate) {
        // Kept so the date picker and initFilters see the value the presenter chose.
        this.fromDate = fromDate;
        ((TextView) binding.tvFromDate).setText(DateFormatter.format(fromDate));
    }

    @Override
    public final void showToDate(DateTime toDate) {
        this.toDate = toDate;
        ((TextView) binding.tvToDate).setText(DateFormatter.format(toDate));
    }

    public final void showDatePicker(TextView view) {
        // The clicked view's id decides which date is edited and which bound applies.
        boolean isToDate = view.getId() == ResId.tv_to_date;

        DateTime date = isToDate? toDate : fromDate;
        // The dialog takes zero-based months, so DateTime's month is shifted down by one.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DateSetListener(this, isToDate, 2),
                date.getYear(),
                date.getMonth() - 1,
                date.getDay());
        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);
        // A to-date may not be earlier than fromDate and a from-date may not be later than toDate,
        // so the range never inverts.
        if (isToDate) datePickerDialog.setMinDate(fromDate.toCalendar());
        else datePickerDialog.setMaxDate(toDate.toCalendar());
        int color = ColorUtils.resolveAttrColor(getContext(), ResColorCalendar.calendar_color);
        Context themeContext = getContext();
        TypedValue typedValue = new TypedValue();
        // The dark theme is used only when calendar_color resolves to the calendar_header_dark
        // resource; with no context or no such attribute the dialog stays light.
        boolean isDarkTheme = themeContext != null
                && themeContext.getTheme().resolveAttribute(ResColorCalendar.calendar_color, typedValue, true)
                && typedValue.resourceId == ResColorHeader.calendar_header_dark;
        datePickerDialog.setThemeDark(isDarkTheme);
        datePickerDialog.setAccentColor(color);
        int headerColor = getResources().getColor(ResColorHeader.calendar_header_light);
        datePickerDialog.setOkColor(headerColor);
        datePickerDialog.setCancelColor(ColorUtils.resolveAttrColor(getContext(), ResColorCalendar.calendar_cancel_color));
        // Needs an attached activity, since getActivity is used without a check.
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePicker");
    }

    public final void onFilterOrBalanceClick(View view) {
        if (view.getId() == ResId.img_filter) {
            // Dismissing first lets a second tap reopen the popup instead of showing it twice.
            filterPopup.dismiss();
            filterPopup.show();

        } else if (view.getId() == ResId.tv_add_funds) {
            // Ignored until showBalance has run; the deposit tab is opened with index 0.
            if (balance == null) return;

            // Open deposit tab
            ((CasinoMainActivity) activityListener).openFundsPage(0);

        } else if (view.getId() == ResId.tv_withdraw_funds) {
            // Same guard as above; the withdraw tab is opened with index 1.
            if (balance == null) return;

            // Open withdraw tab
            ((CasinoMainActivity) activityListener).openFundsPage(1);
        }
    }

    public final int getResetMessageResId() {
        // A type counts as filtered only past "all". For example, position 1 gives reset_dates,
        // and position 3 with changed dates gives reset_dates_filters.
        boolean isFiltered = presenter.filter != null
                && presenter.filter.getFilterItemPos() > DEFAULT_FILTER_POS + 1;

        if (isFiltered && presenter.isDateFilterChanged()) {
            return CommonStringResources.reset_dates_filters;
        } else if (isFiltered) {
            return CommonStringResources.reset_filters;
        }
        return CommonStringResources.reset_dates;
    }

    public final void initDateRange() {
        // Unlike initFilters, both dates are overwritten unconditionally before reloading, and the
        // type filter is left as it is.
        toDate = new DateTime();
        presenter.setToDate(toDate, false);
        fromDate = toDate.defaultRangeStart();
        presenter.setFromDate(fromDate, false);
        presenter.loadTransactions(false);
    }

    @Override
    public final void disableDateButtons() {
        ((TextView) binding.tvToDate).setEnabled(false);
        ((TextView) binding.tvToDate).setAlpha(0.3f);
        ((TextView) binding.tvFromDate).setEnabled(false);
        ((TextView) binding.tvFromDate).setAlpha(0.3f);
    }

    @Override
    public final void enableDateButtons() {
        ((TextView) binding.tvToDate).setEnabled(true);
        ((TextView) binding.tvToDate).setAlpha(1f);
        ((TextView) binding.tvFromDate).setEnabled(true);
        ((TextView) binding.tvFromDate).setAlpha(1f);
    }

    public final void resetFilters() {
        // Clears the presenter's filter, then stores "all" (position 1), shows the fund buttons
        // again and filters the held list without a new load.
        presenter.clearFilters();
        filterItemPos = 1;
        presenter.setFilterItemPos(filterItemPos);
        ((LinearLayout) binding.llTransactionBtns).setVisibility(View.VISIBLE);
        ((ResetFilterBinding) binding.resetFilter).llResetFilter.setVisibility(View.GONE);
        updateTransactionList();
    }
}
